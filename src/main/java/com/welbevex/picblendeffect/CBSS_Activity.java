/*
 * Shows Photo_Editor.baseBitmap through a GPU filter group that applies contrast, brightness,
 * saturation and sharpen in that order, and retunes one filter each time a seek bar moves. The
 * four filter fields are shared between the group and the seek bar listener, so changing a field
 * and calling requestRender redraws the picture. A hidden ImageView holds the unfiltered picture
 * and is shown only while the compare button is held. Done captures the rendered, filtered picture
 * into baseBitmap and closes the activity.
 */
package com.welbevex.picblendeffect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Enhancer: contrast, brightness, saturation and sharpness of Photo_Editor.baseBitmap, one seek bar
 * each. Every bar starts at 50, its filter's neutral value. Done writes the result back.
 */
public class CBSS_Activity extends Activity {
	RelativeLayout headerLayout, relLayout, footerLayout;
	Button doneButton, compareButton;
	GPUImageView gpuImageView;
	ImageView previewImage;
	SeekBar contrastSeek, brightnessSeek, saturationSeek, sharpnessSeek;
	TextView headerText;
	Typeface kalingaFont, robotoFont;
	Animation bottomUpAnimation;
	/**
	 * These are created with the activity and kept in fields, so the listener below can change
	 * their values after they have been put into the group.
	 */
	GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
	GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter();
	GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter();
	GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_cbss);

		headerLayout = (RelativeLayout) findViewById(R.id.header);
		relLayout = (RelativeLayout) findViewById(R.id.rel);
		footerLayout = (RelativeLayout) findViewById(R.id.footer);
		footerLayout.setVisibility(View.INVISIBLE);
		gpuImageView = (GPUImageView) findViewById(R.id.gpuimage);
		previewImage = (ImageView) findViewById(R.id.image1);
		doneButton = (Button) findViewById(R.id.done);
		compareButton = (Button) findViewById(R.id.compare);
		headerText = (TextView) findViewById(R.id.headertext);
		contrastSeek = (SeekBar) findViewById(R.id.contrast);
		brightnessSeek = (SeekBar) findViewById(R.id.brightness);
		saturationSeek = (SeekBar) findViewById(R.id.saturation);
		sharpnessSeek = (SeekBar) findViewById(R.id.sharpness);

		bottomUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
		footerLayout.setVisibility(View.VISIBLE);
		footerLayout.startAnimation(bottomUpAnimation);

		Bitmap sourceBitmap = Photo_Editor.baseBitmap;
		List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();
		filters.add(contrastFilter);
		filters.add(brightnessFilter);
		filters.add(saturationFilter);
		filters.add(sharpenFilter);
		// The view takes the picture's width to height ratio, so a 1080x720 picture gives 1.5 and
		// the rendered image is not stretched.
		gpuImageView.setRatio((float) sourceBitmap.getWidth() / sourceBitmap.getHeight());
		gpuImageView.setFilter(new GPUImageFilterGroup(filters));
		gpuImageView.setImage(sourceBitmap);
		// The preview holds the unfiltered source and stays hidden until the compare button is
		// pressed.
		previewImage.setImageBitmap(sourceBitmap);
		previewImage.setVisibility(View.INVISIBLE);

		kalingaFont = Typeface.createFromAsset(getAssets(), "kalinga.ttf");
		robotoFont = Typeface.createFromAsset(getAssets(), "FontRobotoRegular.ttf");
		headerText.setTypeface(robotoFont);
		compareButton.setTypeface(kalingaFont);

		SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				// 50 is neutral on every bar: contrast and saturation 0..2 around 1, brightness
				// -1..1 and sharpness -4..4 around 0.
				if (bar == contrastSeek) {
					// Progress 75 gives 75 / 50 = 1.5, and progress 0 gives 0.
					contrastFilter.setContrast(progress / 50.0f);
				} else if (bar == brightnessSeek) {
					// Progress 75 gives (75 - 50) / 50 = 0.5, progress 0 gives -1 and progress 100
					// gives 1.
					brightnessFilter.setBrightness((progress - 50) / 50.0f);
				} else if (bar == saturationSeek) {
					saturationFilter.setSaturation(progress / 50.0f);
				} else if (bar == sharpnessSeek) {
					// Dividing by 12.5 spreads 50 steps over 4 units, so progress 75 gives 2.0 and
					// progress 0 gives -4.0.
					sharpenFilter.setSharpness((progress - 50) / 12.5f);
				}
				// The filter values change in place, so the view must be told to draw again.
				gpuImageView.requestRender();
			}
		};
		for (SeekBar bar : new SeekBar[] { contrastSeek, brightnessSeek, saturationSeek, sharpnessSeek }) {
			// The maximum is set before the progress, so 50 is not clamped by a smaller maximum
			// coming from the layout.
			bar.setMax(100);
			bar.setProgress(50);
			bar.setOnSeekBarChangeListener(listener);
			// The listener is attached after setProgress, so it did not run for that call. This
			// direct call puts each filter on its neutral value before the first render.
			listener.onProgressChanged(bar, 50, false);
		}

		doneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// capture returns the picture as rendered, filters included. If it throws,
					// baseBitmap keeps its old picture and the activity stays open.
					Photo_Editor.baseBitmap = gpuImageView.capture();
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		compareButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					previewImage.setVisibility(View.VISIBLE);
					break;
				case MotionEvent.ACTION_UP:
					previewImage.setVisibility(View.INVISIBLE);
					break;
				}
				// Consuming the touch makes the button receive the matching ACTION_UP, which hides
				// the preview again.
				return true;
			}
		});
	}
}
