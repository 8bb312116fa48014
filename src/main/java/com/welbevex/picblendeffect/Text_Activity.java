/*
 * Adds a text sticker to the image in Photo_Editor.baseBitmap. It scales that bitmap to fit the
 * screen, sizes the content layout to it, and opens Text to create or edit the sticker, which Text
 * draws into the static textImageView. Done resets the shared text state and replaces
 * Photo_Editor.baseBitmap with a snapshot of the content layout, holding image and sticker
 * together. Back resets the state without changing the bitmap.
 */
package com.welbevex.picblendeffect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Text_Activity extends Activity {
	RelativeLayout headerLayout, contentLayout, footerLayout;

	ImageView backgroundImageView;

	/**
	 * Static so that Text can place the rendered sticker into it; it is set in onCreate and
	 * cleared in onDestroy when finishing.
	 */
	static ImageView textImageView;

	Button removeButton, textButton, doneButton;

	Bitmap bitmap;

	Animation hideAnimation, showAnimation;

	TextView headerText;

	/**
	 * textColor, text and typeface carry the sticker settings between this screen and Text. They
	 * keep their values across visits until done or back resets them to black, empty and null.
	 */
	static int textColor = Color.BLACK;
	static String text = "";
	static Typeface typeface;
	Typeface robotoTypeface;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_text);

		headerLayout = (RelativeLayout) findViewById(R.id.header);
		contentLayout = (RelativeLayout) findViewById(R.id.rel);
		footerLayout = (RelativeLayout) findViewById(R.id.footer);

		footerLayout.setVisibility(View.INVISIBLE);

		backgroundImageView = (ImageView) findViewById(R.id.image);

		textImageView = (ImageView) findViewById(R.id.text_image);

		doneButton = (Button) findViewById(R.id.done);

		removeButton = (Button) findViewById(R.id.remove);

		textButton = (Button) findViewById(R.id.text_button);

		headerText = (TextView) findViewById(R.id.headertext);

		showAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.bottom_up);

		hideAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.bottom_down);

		footerLayout.setVisibility(View.VISIBLE);

		footerLayout.startAnimation(showAnimation);

		bitmap = Photo_Editor.baseBitmap;
		// The extra gives how many pixels of screen height to leave out when fitting; 102 is used
		// when the caller does not supply it.
		int offset = getIntent().getIntExtra("forcal", 102);
		bitmap = scaleBitmap(bitmap, offset);

		backgroundImageView.setImageBitmap(bitmap);

		// Sizing the content layout to the scaled bitmap makes the later snapshot cover the image
		// area, with the sticker positioned over it.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout
				.getLayoutParams();
		layoutParams.width = bitmap.getWidth();
		layoutParams.height = bitmap.getHeight();
		contentLayout.setLayoutParams(layoutParams);

		textImageView.setOnTouchListener(new StickerTouchListener());

		robotoTypeface = Typeface.createFromAsset(getAssets(),
				"FontRobotoRegular.ttf");
		headerText.setTypeface(robotoTypeface);

		removeButton.setVisibility(View.VISIBLE);

		textButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Text_Activity.this.startActivity(new Intent(
						Text_Activity.this, Text.class));
			}
		});
		removeButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				textImageView.setVisibility(View.GONE);
			}
		});
		doneButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Text_Activity.text = "";
				Text_Activity.typeface = null;
				Text_Activity.textColor = Color.BLACK;

				contentLayout.setDrawingCacheEnabled(true);

				Photo_Editor.baseBitmap = Bitmap.createBitmap(contentLayout
						.getDrawingCache());

				contentLayout.setDrawingCacheEnabled(false);
				finish();
			}
		});
	}

	/**
	 * Worked example on a 1080x1920 screen with offset 102: the height limit is 1818 and the limit
	 * ratio is about 0.594. A 2000x1000 source has ratio 2.0 and becomes 1080x540. A 1000x2000
	 * source has ratio 0.5 and becomes 909x1818. Smaller sources are scaled up the same way, and
	 * filtering is off.
	 */
	Bitmap scaleBitmap(Bitmap source, int offset) {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float maxWidth = metrics.widthPixels;
		float maxHeight = metrics.heightPixels - offset;
		float width = source.getWidth();
		float height = source.getHeight();
		float widthRatio = width / height;
		float heightRatio = height / width;
		// Fit to the screen width when the source is wider in proportion, otherwise to the
		// available height
		if (widthRatio > maxWidth / maxHeight)
			maxHeight = heightRatio * maxWidth;
		else
			maxWidth = maxHeight * widthRatio;
		return Bitmap.createScaledBitmap(source, (int) maxWidth, (int) maxHeight, false);
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Drops the static reference, so the finished screen can be freed.
		if (isFinishing())
			textImageView = null;
	}

	public void onBackPressed() {
		super.onBackPressed();
		text = "";
		typeface = null;
		textColor = Color.BLACK;
	}
}
