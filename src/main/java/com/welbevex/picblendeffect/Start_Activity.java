/*
 * Runs the launch screen. On creation it asks, on Android 6 and later, for camera and storage
 * permissions, loads the app font into AppConfig.typeface, wires the buttons for the editor, the
 * saved-creations screen, the store listing and the developer page, picks a temp photo location
 * and starts loading an interstitial ad. Back and the toolbar home item open a rating dialog
 * instead of leaving. Permission results reopen the permission dialog until all three are held,
 * and add a settings button after the first incomplete result.
 */
package com.welbevex.picblendeffect;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class Start_Activity extends AppCompatActivity {
	LinearLayout startEditingButton;
	ImageButton myCreationsButton, rateAppButton, moreAppsButton;
	File tempPhotoFile;
	private InterstitialAd interstitialAd;
	/**
	 * While false, the permission dialog shows only OK. onRequestPermissionsResult sets it after
	 * an incomplete result, which reveals the settings button from then on, and nothing in this
	 * class resets it.
	 */
	private boolean settingsNeeded = false;

	/**
	 * Rate and feedback open their external screen, call setShowDialog(false) on RatePreferences
	 * and leave this activity open. Ask-later dismisses, broadcasts the ACTION_CLOSE action and
	 * finishes, which is the only path from the back key that closes this screen.
	 */
	private AlertDialog buildRateDialog(String title, String message) {

		return new AlertDialog.Builder(this)
				.setPositiveButton(getString(R.string.dialog_app_rate),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int which) {
								Start_Activity.openStoreListing(Start_Activity.this);
								RatePreferences.getInstance(getApplicationContext()).setShowDialog(false);
							}
						})
				.setNegativeButton(getString(R.string.dialog_your_feedback), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int which) {
						Start_Activity.sendFeedback(Start_Activity.this);
						RatePreferences.getInstance(getApplicationContext()).setShowDialog(false);
					}
				})
				.setNeutralButton(getString(R.string.dialog_ask_later), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
						sendBroadcast(new Intent("ACTION_CLOSE"));
						finish();
					}
				}).setMessage(message).setTitle(title).create();
	}

	/**
	 * When no app handles the link, the ActivityNotFoundException is not caught here and reaches
	 * the caller.
	 */
	public static void openStoreListing(Context context) {
		context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AppConfig.storeUrl)));
	}

	/**
	 * Builds an email SEND intent with a fixed recipient, a subject and a body that starts with
	 * blank lines for the user, followed by OS release, app version name and device brand, model
	 * and manufacturer, then opens it through a chooser. Any exception in the try block is only
	 * logged under the OpenFeedback tag.
	 */
	public static void sendFeedback(Context context) {
		Intent i = new Intent("android.intent.action.SEND");
		i.putExtra("android.intent.extra.EMAIL", new String[] { "feedback@photoapps.example" });
		i.putExtra("android.intent.extra.CC", "");
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			String version = pInfo.versionName;
			i.putExtra("android.intent.extra.SUBJECT", "Feedback for " + "Photo Blender" + " App");
			i.putExtra("android.intent.extra.TEXT", "\n\n----------------------------------\n Device OS: Android \n Device OS version: "+ Build.VERSION.RELEASE + "\n App Version: " + version+ "\n Device Brand: " + Build.BRAND + "\n Device Model: "+ Build.MODEL + "\n Device Manufacturer: " + Build.MANUFACTURER);
			i.setType("message/rfc822");
			context.startActivity(Intent.createChooser(i, "Choose an Email client :"));
		}
		catch (Exception e) {
			Log.d("OpenFeedback", e.getMessage());
		}
	}

	/**
	 * Requests only when the ad is neither loading nor loaded, so repeated calls never stack a
	 * second request.
	 */
	private void loadAd() {
		if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		}
	}

	private void onAdClosed() {
	}

	private void showRateDialog() {
		buildRateDialog(getString(R.string.app_name), getString(R.string.rate_app_message)).show();
	}

	/**
	 * The dialog is non-cancelable, so the user must press a button. OK requests all three
	 * permissions under code 100, the code that onRequestPermissionsResult checks. The settings
	 * button, shown only when settingsNeeded is set, opens this app's details page in system
	 * settings.
	 */
	public void showPermissionDialog() {
		final Dialog dialog = new Dialog(Start_Activity.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
		dialog.setContentView(R.layout.permissionsdialog);

		dialog.setTitle(getResources().getString(R.string.permission));
		dialog.setCancelable(false);

		Button ok = (Button) dialog.findViewById(R.id.ok);

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestPermissions(
						new String[] {
								"android.permission.CAMERA",
								"android.permission.READ_EXTERNAL_STORAGE",
								"android.permission.WRITE_EXTERNAL_STORAGE" },
						100);
				dialog.dismiss();
			}
		});

		if (settingsNeeded) {
			Button settings = (Button) dialog.findViewById(R.id.settings);
			settings.setVisibility(View.VISIBLE);

			settings.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(
							"android.settings.APPLICATION_DETAILS_SETTINGS",
							Uri.fromParts("package", getPackageName(), null));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					dialog.dismiss();
				}
			});
		}

		dialog.show();
	}

	/**
	 * Skips super, so back never closes the screen directly; it opens the rating dialog instead.
	 */
	public void onBackPressed()
	{
		showRateDialog();
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.startactivity);
		// Any one missing permission is enough to show the dialog. Below Android 6, permissions
		// come with installation and nothing is asked.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M 
			&& (checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED
				|| checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
			    || checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)) {
			showPermissionDialog();
		}
		// Replaces the shared static typeface each time this screen is created.
		AppConfig.typeface = Typeface.createFromAsset(
				this.getApplicationContext().getAssets(), AppConfig.fontFileName);

		startEditingButton = (LinearLayout) findViewById(R.id.imageButtonGoToLiveWallpaper);

		startEditingButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(getApplicationContext(),
							MainActivity.class);
					// finish() takes this launch screen off the back stack. CLEAR_TOP closes any
					// activities above an existing MainActivity in the task instead of adding
					// another one. The creations button below follows the same pattern.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		myCreationsButton = (ImageButton) findViewById(R.id.settting);
		myCreationsButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Start_Activity.this, My_Creation_Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
		
		
		rateAppButton = (ImageButton) findViewById(R.id.btnHomeRateApp);
		rateAppButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse(AppConfig.storeUrl);
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				// When no app handles the store link, a toast is shown instead; the more-apps
				// button and the more-apps and rate menu items do the same.
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getApplicationContext(),
							" unable to find market app", Toast.LENGTH_LONG)
							.show();
				}
			}
		});
		
		moreAppsButton = (ImageButton) findViewById(R.id.btn_moreapp);
		moreAppsButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse(AppConfig.developerUrl);
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getApplicationContext(),
							" unable to find market app", Toast.LENGTH_LONG)
							.show();
				}
			}
		});

		// MEDIA_MOUNTED means shared storage is readable and writable; otherwise the app's private
		// files directory is used. Only the File path is built here, and nothing is created on
		// disk.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			tempPhotoFile = new File(Environment.getExternalStorageDirectory(),
					"temp_photo.jpg");
		else {
			tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
		}

		interstitialAd = new InterstitialAd(this);
		// The ad unit id must be set before loadAd issues its request.
		interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));

		

		interstitialAd.setAdListener(new AdListener() {
			public void onAdClosed() {
				Start_Activity.this.onAdClosed();
			}
		});
		loadAd();
	}// onCreate

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	/**
	 * Home opens the rating dialog and returns true. Every other item, handled here or not,
	 * returns the superclass result.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			try {
				onBackPressed();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		if (item.getItemId() == R.id.share_app) {
			// The store link is appended right after the message text.
			String shareMessage = AppConfig.shareMessage + AppConfig.storeUrl;
			Intent sharingIntent = new Intent();
			sharingIntent.setAction("android.intent.action.SEND");
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra("android.intent.extra.TEXT", shareMessage);
			startActivity(sharingIntent);
		}

		else if (item.getItemId() == R.id.moreapp) {
			Uri uri = Uri.parse(AppConfig.developerUrl);

			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(i);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(),
						" unable to find market app", Toast.LENGTH_LONG).show();
			}

		} else if (item.getItemId() == R.id.rate_us) {
			Uri uri = Uri.parse(AppConfig.storeUrl);
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(i);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(),
						" unable to find market app", Toast.LENGTH_LONG).show();
			}

		}
		return super.onOptionsItemSelected(item);
	}// Options Item menue

	/**
	 * Ignores other request codes. Both branches apply the same test and return once all three
	 * permissions are held, whatever grantResults[0] says. For example, camera granted and storage
	 * denied gives a granted first entry, but the test fails, so settingsNeeded is set and the
	 * dialog returns with its settings button.
	 */
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		if (requestCode != 100) {
			return;
		}

		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
					|| (checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
					&& checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
					&& checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED))
				return;
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
				|| (checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
						&& checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED))
		{
			return;
		}
		this.settingsNeeded = true;
		showPermissionDialog();
	}
}
