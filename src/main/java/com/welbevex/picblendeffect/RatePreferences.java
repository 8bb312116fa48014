/*
 * A lazily created single instance wraps a private preferences file. It is built from the
 * application context, so no activity is kept by it. setShowDialog stores the flag with apply,
 * which writes in the background.
 */
package com.welbevex.picblendeffect;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers in the app's SharedPreferences whether the rate prompt should still be shown.
 */
public class RatePreferences {
	private static RatePreferences instance;
	private final SharedPreferences preferences;

	private RatePreferences(Context context) {
		preferences = context.getSharedPreferences("rate_preferences", Context.MODE_PRIVATE);
	}

	public static synchronized RatePreferences getInstance(Context context) {
		if (instance == null) {
			instance = new RatePreferences(context.getApplicationContext());
		}
		return instance;
	}

	public void setShowDialog(boolean showDialog) {
		preferences.edit().putBoolean("show_dialog", showDialog).apply();
	}
}
