/*
 * Opens the system content picker for an image, decodes the chosen one, narrows it to the screen
 * width if needed, stores it in selectedBitmap and starts Photo_Editor.
 */
package com.welbevex.picblendeffect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.InputStream;

/**
 * Photo chooser. The picked picture is kept in selectedBitmap, which Photo_Editor reads when it is
 * started with ACTION_MAIN.
 */
public class MainActivity extends Activity {
	static final int PICK_IMAGE = 1;
	static Bitmap selectedBitmap;
	Button pickButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		pickButton = (Button) findViewById(R.id.pick_photo);
		pickButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_IMAGE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the pick request is handled; other results stop after the base class call.
		if (requestCode != PICK_IMAGE) {
			return;
		}
		Bitmap bitmap = null;
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A cancelled pick, a missing URI, a stream that fails to open, or data that does not
		// decode all end here with null.
		if (bitmap == null) {
			Toast.makeText(getApplicationContext(), "No photo picked", Toast.LENGTH_SHORT).show();
			return;
		}
		// A picture wider than the screen is scaled down to the screen width, keeping its ratio.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		if (bitmap.getWidth() > metrics.widthPixels) {
			// This is integer math with the multiplication first. A 2000x1500 picture on a 1080
			// wide screen gives 1500 * 1080 / 2000 = 810, so the result is 1080x810.
			int height = bitmap.getHeight() * metrics.widthPixels / bitmap.getWidth();
			bitmap = Bitmap.createScaledBitmap(bitmap, metrics.widthPixels, Math.max(height, 1), true);
		}
		selectedBitmap = bitmap;
		Intent intent = new Intent(MainActivity.this, Photo_Editor.class);
		intent.setAction(Intent.ACTION_MAIN);
		startActivity(intent);
	}
}
