/*
 * Keeps the incoming picture in originalBitmap and the working picture in resultBitmap. Each of
 * the four transform buttons builds a one-step matrix and replaces resultBitmap with the
 * transformed bitmap. Holding compare shows originalBitmap, and releasing shows resultBitmap
 * again. Done hands resultBitmap to Photo_Editor and closes, so leaving any other way keeps
 * baseBitmap unchanged.
 */
package com.welbevex.picblendeffect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Rotates and flips Photo_Editor.baseBitmap. Each step applies to the current result, so they add
 * up. Done writes the result back.
 */
public class Orientation_Activity extends Activity {
	Bitmap originalBitmap, resultBitmap;
	ImageView imageView;
	RelativeLayout footerLayout;
	TextView headerText;
	Button rotateLeftButton, rotateRightButton, flipHorizontalButton, flipVerticalButton,
			doneButton, compareButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_orientation);

		footerLayout = (RelativeLayout) findViewById(R.id.footer);
		imageView = (ImageView) findViewById(R.id.image);
		headerText = (TextView) findViewById(R.id.headertext);
		rotateLeftButton = (Button) findViewById(R.id.rotate_left);
		rotateRightButton = (Button) findViewById(R.id.rotate_right);
		flipHorizontalButton = (Button) findViewById(R.id.flip_horizontal);
		flipVerticalButton = (Button) findViewById(R.id.flip_vertical);
		doneButton = (Button) findViewById(R.id.done);
		compareButton = (Button) findViewById(R.id.compare);

		footerLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up));
		headerText.setTypeface(Typeface.createFromAsset(getAssets(), "FontRobotoRegular.ttf"));
		compareButton.setTypeface(Typeface.createFromAsset(getAssets(), "kalinga.ttf"));

		// Both start as the same bitmap. resultBitmap is only ever replaced by new bitmaps and
		// never drawn into, so originalBitmap stays the untouched picture for compare.
		originalBitmap = Photo_Editor.baseBitmap;
		resultBitmap = Photo_Editor.baseBitmap;
		imageView.setImageBitmap(resultBitmap);

		View.OnClickListener transformListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Matrix matrix = new Matrix();
				if (v == rotateLeftButton) {
					matrix.postRotate(-90);
				} else if (v == rotateRightButton) {
					matrix.postRotate(90);
				} else if (v == flipHorizontalButton) {
					matrix.postScale(-1, 1);
				} else {
					matrix.postScale(1, -1);
				}
				// Rotation swaps width and height, so 800x600 becomes 600x800. Two right turns
				// give 180 degrees because each step starts from the last result.
				resultBitmap = Bitmap.createBitmap(resultBitmap, 0, 0, resultBitmap.getWidth(),
						resultBitmap.getHeight(), matrix, false);
				imageView.setImageBitmap(resultBitmap);
			}
		};
		rotateLeftButton.setOnClickListener(transformListener);
		rotateRightButton.setOnClickListener(transformListener);
		flipHorizontalButton.setOnClickListener(transformListener);
		flipVerticalButton.setOnClickListener(transformListener);

		doneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If no transform button was pressed, this is the same bitmap that came in.
				Photo_Editor.baseBitmap = resultBitmap;
				finish();
			}
		});

		compareButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consuming the touch keeps the ACTION_UP coming to this button, which restores
				// the result.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					imageView.setImageBitmap(originalBitmap);
					break;
				case MotionEvent.ACTION_UP:
					// Shows the current result, including every step made before the press.
					imageView.setImageBitmap(resultBitmap);
					break;
				}
				return true;
			}
		});
	}
}
