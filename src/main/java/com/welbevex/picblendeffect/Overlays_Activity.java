/*
 * Each overlay button decodes its drawable into overlayBitmap and calls drawOverlay. drawOverlay
 * paints the overlay at the seek bar's alpha onto a fresh copy of originalBitmap and shows that
 * copy as resultBitmap. Once an overlay is chosen, moving the seek bar redraws with the same
 * overlay. Holding compare shows the original, and Done hands resultBitmap to Photo_Editor and
 * closes.
 */
package com.welbevex.picblendeffect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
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
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Draws an overlay, stretched to the picture, over Photo_Editor.baseBitmap at the seek bar's
 * opacity (0..100). Picking another overlay replaces the last one. Done writes the result back.
 */
public class Overlays_Activity extends Activity {
	/**
	 * This array is parallel to OVERLAYS: button i picks drawable i. The loop walks this array, so
	 * OVERLAYS needs at least as many entries.
	 */
	static final int[] OVERLAY_BUTTONS = { R.id.o1, R.id.o2, R.id.o3, R.id.o4, R.id.o5, R.id.o6,
			R.id.o7, R.id.o8, R.id.o9, R.id.o10 };
	static final int[] OVERLAYS = { R.drawable.overlay_1, R.drawable.overlay_2, R.drawable.overlay_3,
			R.drawable.overlay_4, R.drawable.overlay_5, R.drawable.overlay_6, R.drawable.overlay_7,
			R.drawable.overlay_8, R.drawable.overlay_9, R.drawable.overlay_10 };
	Bitmap originalBitmap, resultBitmap;
	ImageView imageView;
	RelativeLayout footerLayout;
	TextView headerText;
	SeekBar seekBar;
	Button doneButton, compareButton;
	/**
	 * The chosen overlay, decoded once on its tap; null before the first tap.
	 */
	Bitmap overlayBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_overlays);

		footerLayout = (RelativeLayout) findViewById(R.id.footer);
		imageView = (ImageView) findViewById(R.id.image);
		headerText = (TextView) findViewById(R.id.headertext);
		seekBar = (SeekBar) findViewById(R.id.seek);
		doneButton = (Button) findViewById(R.id.done);
		compareButton = (Button) findViewById(R.id.compare);

		footerLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up));
		headerText.setTypeface(Typeface.createFromAsset(getAssets(), "FontRobotoRegular.ttf"));
		compareButton.setTypeface(Typeface.createFromAsset(getAssets(), "kalinga.ttf"));

		originalBitmap = Photo_Editor.baseBitmap;
		resultBitmap = Photo_Editor.baseBitmap;
		imageView.setImageBitmap(resultBitmap);
		seekBar.setMax(100);
		// The opacity starts at 50, which is alpha 127 in drawOverlay. It is set before the
		// listener is attached, so it draws nothing.
		seekBar.setProgress(50);

		for (int i = 0; i < OVERLAY_BUTTONS.length; i++) {
			final int overlay = OVERLAYS[i];
			findViewById(OVERLAY_BUTTONS[i]).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The drawable is decoded again on every tap, even for the overlay already
					// shown.
					overlayBitmap = BitmapFactory.decodeResource(getResources(), overlay);
					drawOverlay();
				}
			});
		}

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				// Before any overlay is tapped, the bar only changes its position and the picture
				// stays as it came in.
				if (overlayBitmap != null) {
					drawOverlay();
				}
			}
		});

		doneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no overlay chosen, this is the unchanged incoming picture.
				Photo_Editor.baseBitmap = resultBitmap;
				finish();
			}
		});

		compareButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					imageView.setImageBitmap(originalBitmap);
					break;
				case MotionEvent.ACTION_UP:
					imageView.setImageBitmap(resultBitmap);
					break;
				}
				return true;
			}
		});
	}

	/**
	 * Draws the chosen overlay over a copy of the original at the seek bar's opacity.
	 */
	private void drawOverlay() {
		// Starting from the original on every call is why a new overlay or opacity replaces the
		// last one instead of piling up. The copy is mutable so a Canvas can draw into it.
		resultBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
		Paint paint = new Paint();
		// Multiplying before dividing keeps the integer result usable: 50 gives 12750 / 100 = 127,
		// 100 gives 255, and 0 gives 0.
		paint.setAlpha(seekBar.getProgress() * 255 / 100);
		// A null source rectangle takes the whole overlay, scaled to fill the picture whatever the
		// two sizes are.
		new Canvas(resultBitmap).drawBitmap(overlayBitmap,
				null, new Rect(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight()), paint);
		imageView.setImageBitmap(resultBitmap);
	}
}
