/*
 * Shows Photo_Editor.baseBitmap, scaled by fitToScreen, in a crop view. On Done it replaces
 * baseBitmap with the cropped part and closes. The offset passed to fitToScreen comes from the
 * "forcal" intent extra, and is 102 when the caller passes none.
 */
package com.welbevex.picblendeffect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;

/**
 * Crops Photo_Editor.baseBitmap. The picture is fitted to the screen less the "forcal" height, as
 * in Text_Activity, and Done writes the cropped part back.
 */
public class Crop_Photo_Activity extends Activity {
	RelativeLayout headerLayout, footerLayout;
	CropImageView cropImageView;
	Button doneButton;
	TextView headerText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_crop);

		headerLayout = (RelativeLayout) findViewById(R.id.header);
		footerLayout = (RelativeLayout) findViewById(R.id.footer);
		cropImageView = (CropImageView) findViewById(R.id.crop_image);
		doneButton = (Button) findViewById(R.id.done);
		headerText = (TextView) findViewById(R.id.headertext);

		footerLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up));
		headerText.setTypeface(Typeface.createFromAsset(getAssets(), "FontRobotoRegular.ttf"));

		cropImageView.setImageBitmap(fitToScreen(Photo_Editor.baseBitmap,
				getIntent().getIntExtra("forcal", 102)));

		doneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The crop is taken from the scaled bitmap, so the result is at most screen size
				// rather than the picture's incoming size.
				Photo_Editor.baseBitmap = cropImageView.getCroppedImage();
				finish();
			}
		});
	}

	/**
	 * Fits to the screen width, or to the screen height less offset, keeping the ratio.
	 */
	Bitmap fitToScreen(Bitmap source, int offset) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float maxWidth = metrics.widthPixels;
		float maxHeight = metrics.heightPixels - offset;
		float width = source.getWidth();
		float height = source.getHeight();
		// A picture that is relatively wider than the free area is limited by width, and any other
		// picture by height. For example, a 1080x1920 screen with offset 102 leaves 1080x1818. A
		// 2000x1000 picture then becomes 1080x540, and a 1000x2000 picture becomes 909x1818.
		if (width / height > maxWidth / maxHeight)
			maxHeight = height / width * maxWidth;
		else
			maxWidth = maxHeight * width / height;
		// Both sizes are truncated to ints. Small pictures are scaled up as well, and passing
		// false turns off filtering while scaling.
		return Bitmap.createScaledBitmap(source, (int) maxWidth, (int) maxHeight, false);
	}
}
