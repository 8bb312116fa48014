/*
 * Shows a photo through a GPU image filter chosen from 25 effect buttons, lets the user tune the
 * chosen filter with a seek bar, and writes the rendered result back to the static
 * Photo_Editor.baseBitmap field. onCreate reads that bitmap into a GPUImageView and calls
 * applyThumbnails, which uses a separate off-screen GPUImage to paint a bordered 200x200 preview
 * of each effect onto its own button. Every button sends a new filter from FilterFactory to
 * applyFilter, which swaps the live filter and builds a FilterAdjuster that the seek bar listener
 * then drives. Because currentFilter and filterAdjuster are shared by the buttons and the seek
 * bar, moving the slider changes nothing until an effect has been picked. The compare button shows
 * the unfiltered bitmap while held, the done button captures the view and closes the screen, and
 * banner and interstitial ads are requested alongside, the banner only when a network is reported.
 */
package com.welbevex.picblendeffect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.welbevex.picblendeffect.FilterFactory.FilterAdjuster;
import com.welbevex.picblendeffect.FilterFactory.FilterType;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class Photo_Effects_Activity extends Activity {

	RelativeLayout headerLayout, relLayout, footerLayout;
	Button doneButton, compareButton;
	/**
	 * Main on-screen view: it renders sourceBitmap through currentFilter, and the done button
	 * captures what it currently shows.
	 */
	GPUImageView gpuImageView;
	/**
	 * Holds the unfiltered sourceBitmap; it stays invisible except while the compare button is
	 * held down.
	 */
	ImageView previewImage;
	SeekBar seekBar;
	TextView headerText;
	Typeface kalingaFont, robotoFont;
	/**
	 * Filter now set on gpuImageView. It is null until the first effect button is pressed, and
	 * applyFilter compares the class of each new filter against it.
	 */
	private GPUImageFilter currentFilter;
	/**
	 * Off-screen renderer used only by applyThumbnails to build button previews, separate from the
	 * on-screen gpuImageView.
	 */
	GPUImage gpuFilter;
	/**
	 * Same object as Photo_Editor.baseBitmap at creation time; the done button replaces the static
	 * field but never this reference, so compare keeps showing the starting image.
	 */
	Bitmap sourceBitmap;
	/**
	 * Scratch bitmap reused for each thumbnail in turn; once applyThumbnails returns it holds the
	 * last one built.
	 */
	Bitmap workingBitmap;
	/**
	 * Wraps currentFilter so the seek bar position can be turned into filter parameters; null
	 * until applyFilter has run once, which the seek bar listener checks.
	 */
	private FilterAdjuster filterAdjuster;
	Animation bottomUpAnimation, bottomDownAnimation;

	/**
	 * Effect buttons bound to ids e1 to e25 in the order listed; each shows a filtered thumbnail
	 * of the photo as its background and applies that same filter type when clicked.
	 */
	Button sepiaButton, hueButton, pixelationButton, grayscaleButton,
			gammaButton, posterizeButton, embossButton, highlightShadowButton,
			rgbButton, monochromeButton, whiteBalanceButton, vignetteButton,
			toneCurveButton, lookupAmatorkaButton, gaussianBlurButton,
			dilationButton, kuwaharaButton, rgbDilationButton, toonButton,
			bulgeDistortionButton, exposureButton, swirlButton,
			falseColorButton, colorBalanceButton, levelsFilterMinButton;

	/**
	 * Banner ad view, shown only if isNetworkAvailable reported a connection during onCreate.
	 */
	private AdView adView;
	/**
	 * Full-screen ad requested once during onCreate; its listener overrides only onAdClosed.
	 */
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, otherwise the platform throws,
		// so this call and the fullscreen flag come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_effects);

		headerLayout = (RelativeLayout) findViewById(R.id.header);
		relLayout = (RelativeLayout) findViewById(R.id.rel);
		footerLayout = (RelativeLayout) findViewById(R.id.footer);

		footerLayout.setVisibility(View.INVISIBLE);

		gpuImageView = (GPUImageView) findViewById(R.id.gpuimage);

		doneButton = (Button) findViewById(R.id.done);
		seekBar = (SeekBar) findViewById(R.id.seek);
		// Set before the change listener is attached further down, so no callback fires here; 50
		// is also the value applyFilter resets the bar to.
		seekBar.setProgress(50);
		headerText = (TextView) findViewById(R.id.headertext);

		compareButton = (Button) findViewById(R.id.compare);

		previewImage = (ImageView) findViewById(R.id.image1);

		sepiaButton = (Button) findViewById(R.id.e1);
		hueButton = (Button) findViewById(R.id.e2);
		pixelationButton = (Button) findViewById(R.id.e3);
		grayscaleButton = (Button) findViewById(R.id.e4);
		gammaButton = (Button) findViewById(R.id.e5);
		posterizeButton = (Button) findViewById(R.id.e6);
		embossButton = (Button) findViewById(R.id.e7);
		highlightShadowButton = (Button) findViewById(R.id.e8);
		rgbButton = (Button) findViewById(R.id.e9);
		monochromeButton = (Button) findViewById(R.id.e10);
		whiteBalanceButton = (Button) findViewById(R.id.e11);
		vignetteButton = (Button) findViewById(R.id.e12);
		toneCurveButton = (Button) findViewById(R.id.e13);
		lookupAmatorkaButton = (Button) findViewById(R.id.e14);
		gaussianBlurButton = (Button) findViewById(R.id.e15);
		dilationButton = (Button) findViewById(R.id.e16);
		kuwaharaButton = (Button) findViewById(R.id.e17);
		rgbDilationButton = (Button) findViewById(R.id.e18);
		toonButton = (Button) findViewById(R.id.e19);
		bulgeDistortionButton = (Button) findViewById(R.id.e20);
		exposureButton = (Button) findViewById(R.id.e21);
		swirlButton = (Button) findViewById(R.id.e22);
		falseColorButton = (Button) findViewById(R.id.e23);
		colorBalanceButton = (Button) findViewById(R.id.e24);
		levelsFilterMinButton = (Button) findViewById(R.id.e25);

		bottomUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
		bottomDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);

		// The footer is made visible right before the slide-up animation starts, so it appears by
		// sliding in rather than popping into place.
		footerLayout.setVisibility(View.VISIBLE);
		footerLayout.startAnimation(bottomUpAnimation);

		// Precondition: Photo_Editor.baseBitmap must already hold a bitmap when this screen
		// starts, since the next line reads its width and height without a null check.
		sourceBitmap = Photo_Editor.baseBitmap;

		// The cast turns the width into a float before dividing, so a 1200x800 photo gives a ratio
		// of 1.5; integer division would give 1 and show the view square.
		gpuImageView.setRatio((float) sourceBitmap.getWidth()/ sourceBitmap.getHeight());
		gpuImageView.setImage(sourceBitmap);

		// The compare overlay gets the untouched bitmap, so holding compare shows the photo as it
		// was before any filter.
		previewImage.setImageBitmap(sourceBitmap);
		previewImage.setVisibility(View.INVISIBLE);

		kalingaFont = Typeface.createFromAsset(getAssets(), "kalinga.ttf");
		robotoFont = Typeface.createFromAsset(getAssets(), "FontRobotoRegular.ttf");

		headerText.setTypeface(robotoFont);
		compareButton.setTypeface(kalingaFont);

		// Must run after sourceBitmap and all 25 buttons are assigned above. It renders 25 filter
		// passes one after another on the UI thread before onCreate can go on to the ads.
		applyThumbnails();

		// ADS
		adView = (AdView) findViewById(R.id.ad_view);

		// Any exception while checking the network or loading the banner is printed and swallowed,
		// so ad problems cannot stop the screen from opening.
		try {
			if (isNetworkAvailable()) {
				loadAdView();
				adView.setVisibility(View.VISIBLE);

			} else {
				adView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Interstitial ad
		// Create the interstitial.
		interstitialAd = new InterstitialAd(this);
		// Unlike the banner, the interstitial is created and requested whether or not a network
		// was reported.
		interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));

		// Closing the interstitial forwards to onInterstitialClosed, the only ad event this
		// listener handles.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				onInterstitialClosed();
			}
		});

		// Begin loading the interstitial
		loadInterstitial();

		// /////////////////LISTNERES/////////////////////////////////

		sepiaButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Every effect button follows the same pattern. It builds a new filter from
				// FilterFactory, hands it to applyFilter, then calls gpuImageView.requestRender().
				applyFilter(FilterFactory.createFilter(
						Photo_Effects_Activity.this, FilterType.SEPIA));

				// applyFilter already requests a render when it swaps filters; this call also runs
				// when the press was ignored because the same kind of filter was already set.
				gpuImageView.requestRender();
			}
		});

		hueButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				applyFilter(FilterFactory.createFilter(
						Photo_Effects_Activity.this, FilterType.HUE));

				gpuImageView.requestRender();
			}
		});

		pixelationButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				applyFilter(FilterFactory.createFilter(
						Photo_Effects_Activity.this, FilterType.PIXELATION));

				gpuImageView.requestRender();
			}
		});

		grayscaleButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				applyFilter(FilterFactory.createFilter(
						Photo_Effects_Activity.this, FilterType.GRAYSCALE));

				gpuImageView.requestRender();
			}
		});

		gammaButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				applyFilter(FilterFactory.createFilter(
						Photo_Effects_Activity.this, FilterType.GAMMA));

				gpuImageView.requestRender();
			}
		});

		posterizeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				applyFilter(FilterFactory.createFilter(
						Photo_Effects_Activity.this, FilterType.POSTERIZE));

				gpuImageView.requestRender();
			}
		});

		embossButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				applyFilter(FilterFactory.createFilter(
						Photo_Effects_Activity.this, FilterType.EMBOSS));

				gpuImageView.requestRender();
			}
		});

		highlightShadowButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				applyFilter(FilterFactory.createFilter(
						Photo_Effects_Activity.this, FilterType.HIGHLIGHT_SHADOW));

				gpuImageView.requestRender();
			}
		});

		rgbButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				applyFilter(FilterFactory.createFilter(
						Photo_Effects_Activity.this, FilterType.RGB));

				gpuImageView.requestRender();
			}
		});

		monochromeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				applyFilter(FilterFactory.createFilter(
						Photo_Effects_Activity.this, FilterType.MONOCHROME));

				gpuImageView.requestRender();
			}
		});

		whiteBalanceButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				applyFilter(FilterFactory.createFilter(
						Photo_Effects_Activity.this, FilterType.WHITE_BALANCE));

				gpuImageView.requestRender();
			}
		});

		vignetteButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				applyFilter(FilterFactory.createFilter(
						Photo_Effects_Activity.this, FilterType.VIGNETTE));

				gpuImageView.requestRender();
			}
		});

		toneCurveButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				applyFilter(FilterFactory.createFilter(
						Photo_Effects_Activity.this, FilterType.TONE_CURVE));

				gpuImageView.requestRender();
			}
		});

		lookupAmatorkaButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				applyFilter(FilterFactory.createFilter(
						Photo_Effects_Activity.this, FilterType.LOOKUP_AMATORKA));

				gpuImageView.requestRender();
			}
		});

		gaussianBlurButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				applyFilter(FilterFactory.createFilter(
						Photo_Effects_Activity.this, FilterType.GAUSSIAN_BLUR));

				gpuImageView.requestRender();
			}
		});
		dilationButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				applyFilter(FilterFactory.createFilter(
						Photo_Effects_Activity.this, FilterType.DILATION));

				gpuImageView.requestRender();
			}
		});
		kuwaharaButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				applyFilter(FilterFactory.createFilter(
						Photo_Effects_Activity.this, FilterType.KUWAHARA));

				gpuImageView.requestRender();
			}
		});
		rgbDilationButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				applyFilter(FilterFactory.createFilter(
						Photo_Effects_Activity.this, FilterType.RGB_DILATION));

				gpuImageView.requestRender();
			}
		});
		toonButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				applyFilter(FilterFactory.createFilter(
						Photo_Effects_Activity.this, FilterType.TOON));

				gpuImageView.requestRender();
			}
		});
		bulgeDistortionButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				applyFilter(FilterFactory.createFilter(
						Photo_Effects_Activity.this, FilterType.BULGE_DISTORTION));

				gpuImageView.requestRender();
			}
		});
		exposureButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				applyFilter(FilterFactory.createFilter(
						Photo_Effects_Activity.this, FilterType.EXPOSURE));

				gpuImageView.requestRender();
			}
		});
		swirlButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				applyFilter(FilterFactory.createFilter(
						Photo_Effects_Activity.this, FilterType.SWIRL));

				gpuImageView.requestRender();
			}
		});
		falseColorButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				applyFilter(FilterFactory.createFilter(
						Photo_Effects_Activity.this, FilterType.FALSE_COLOR));

				gpuImageView.requestRender();
			}
		});
		colorBalanceButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				applyFilter(FilterFactory.createFilter(
						Photo_Effects_Activity.this, FilterType.COLOR_BALANCE));

				gpuImageView.requestRender();
			}
		});
		levelsFilterMinButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				applyFilter(FilterFactory.createFilter(
						Photo_Effects_Activity.this, FilterType.LEVELS_FILTER_MIN));

				gpuImageView.requestRender();
			}
		});

		// //////////////////////////////////////////////////////////////////

		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			// The interface requires both tracking callbacks; only value changes matter here, so
			// they are left empty.
			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			// fromUser is ignored, so the setProgress(50) call inside applyFilter also lands here
			// and passes 50 to the adjuster when the value actually changes.
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {

				// Before any effect is chosen there is no adjuster, so the slider only triggers a
				// re-render of the unchanged image.
				if (filterAdjuster != null) {
					filterAdjuster.adjust(progress);
				}
				gpuImageView.requestRender();
			}
		});

		// The capture reflects whatever filter and slider setting are shown at the moment of the
		// press.
		doneButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
						// The shared Photo_Editor.baseBitmap is replaced with the value of
						// gpuImageView.capture(), and the screen closes only after that succeeds. If capture()
						// throws, the assignment never happens: baseBitmap keeps its previous
						// value and the activity stays open.
						Photo_Editor.baseBitmap = gpuImageView.capture();

					// finish returns control to the screen that started this one.
					finish();

				} catch (Exception e) {
					// On failure the error is only printed; the user sees no message and stays on
					// this screen.
					e.printStackTrace();
				}
			}
		});

		compareButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Pressing shows the original and releasing hides it again, so the unfiltered
				// photo is visible only while the finger is down.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					previewImage.setVisibility(View.VISIBLE);
					break;

				// Only ACTION_DOWN and ACTION_UP are handled; every other action, including moves,
				// leaves the visibility as it is.
				case MotionEvent.ACTION_UP:

					previewImage.setVisibility(View.INVISIBLE);
					break;
				}
				// Returning true consumes the touch; a view that does not consume ACTION_DOWN
				// receives no later events of that gesture, so the ACTION_UP branch would never
				// run.
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// Draws the bitmap on a canvas enlarged by borderSize on every side, filled with borderColor
	private Bitmap addBorder(Bitmap bitmap, int borderSize, int borderColor) {
		int width = bitmap.getWidth();
		int doubleBorder = borderSize * 2;
		// With a 200x200 thumbnail and borderSize 3, doubleBorder is 6 and the new bitmap is
		// 206x206, using the same pixel config as the input.
		Bitmap bordered = Bitmap.createBitmap(width + doubleBorder,
				bitmap.getHeight() + doubleBorder, bitmap.getConfig());
		Canvas canvas = new Canvas(bordered);
		// The whole canvas is filled first; the image drawn next covers everything except the
		// outer ring, which keeps borderColor.
		canvas.drawColor(borderColor);
		float offset = borderSize;
		// Drawn at (3,3), the 200-pixel image spans 3 to 203, leaving a 3-pixel frame on every
		// side; a null paint copies the pixels unchanged.
		canvas.drawBitmap(bitmap, offset, offset, null);
		return bordered;
	}

	/**
	 * Each of the 25 blocks below follows the same steps: scale the source to 200x200, set a fresh
	 * FilterFactory filter on the shared off-screen GPUImage, render, add a white 3-pixel border,
	 * then set the result as that effect's button background. The filters are used as the factory
	 * builds them, since no adjuster runs here.
	 */
	public void applyThumbnails() {

		// Width and height are both forced to 200, so a 1200x800 photo is squeezed into a square;
		// passing false skips bilinear filtering when scaling.
		workingBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
		// One GPUImage is created here and reused for every later thumbnail; each block only swaps
		// its filter with setFilter.
		gpuFilter = new GPUImage(getApplicationContext());
		gpuFilter.setFilter(FilterFactory.createFilter(
				Photo_Effects_Activity.this, FilterType.SEPIA));
		// Renders the small bitmap through the current filter off-screen and returns a new bitmap,
		// so the fresh 200x200 copy from two lines up is no longer referenced.
		workingBitmap = gpuFilter.getBitmapWithFilterApplied(workingBitmap);
		// Each button ends up with a 206x206 image: the 200-pixel thumbnail plus 3 pixels of white
		// on each side.
		workingBitmap = addBorder(workingBitmap, 3, Color.WHITE);

		// View.setBackground exists only from API 16 (JELLY_BEAN); older devices use the
		// deprecated setBackgroundDrawable, which has the same effect.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			sepiaButton.setBackgroundDrawable(new BitmapDrawable(getResources(),
					workingBitmap));

		else
			sepiaButton.setBackground(new BitmapDrawable(getResources(),
					workingBitmap));

		// /////////////////////////////////////////////////////////////////////////////////////

		workingBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
		gpuFilter.setFilter(FilterFactory.createFilter(
				Photo_Effects_Activity.this, FilterType.HUE));
		workingBitmap = gpuFilter.getBitmapWithFilterApplied(workingBitmap);
		workingBitmap = addBorder(workingBitmap, 3, Color.WHITE);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			hueButton.setBackgroundDrawable(new BitmapDrawable(getResources(),
					workingBitmap));

		else
			hueButton.setBackground(new BitmapDrawable(getResources(),
					workingBitmap));

		// /////////////////////////////////////////////////////////////////////////////////////

		workingBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
		gpuFilter.setFilter(FilterFactory.createFilter(
				Photo_Effects_Activity.this, FilterType.PIXELATION));
		workingBitmap = gpuFilter.getBitmapWithFilterApplied(workingBitmap);
		workingBitmap = addBorder(workingBitmap, 3, Color.WHITE);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			pixelationButton.setBackgroundDrawable(new BitmapDrawable(
					getResources(), workingBitmap));

		else
			pixelationButton.setBackground(new BitmapDrawable(getResources(),
					workingBitmap));

		// /////////////////////////////////////////////////////////////////////////////////////

		workingBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
		gpuFilter.setFilter(FilterFactory.createFilter(
				Photo_Effects_Activity.this, FilterType.GRAYSCALE));
		workingBitmap = gpuFilter.getBitmapWithFilterApplied(workingBitmap);
		workingBitmap = addBorder(workingBitmap, 3, Color.WHITE);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			grayscaleButton.setBackgroundDrawable(new BitmapDrawable(
					getResources(), workingBitmap));

		else
			grayscaleButton.setBackground(new BitmapDrawable(getResources(),
					workingBitmap));

		// //////////////////////////////////////////////////////////////////////////////////////
		workingBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
		gpuFilter.setFilter(FilterFactory.createFilter(
				Photo_Effects_Activity.this, FilterType.GAMMA));
		workingBitmap = gpuFilter.getBitmapWithFilterApplied(workingBitmap);
		workingBitmap = addBorder(workingBitmap, 3, Color.WHITE);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			gammaButton.setBackgroundDrawable(new BitmapDrawable(getResources(),
					workingBitmap));

		else
			gammaButton.setBackground(new BitmapDrawable(getResources(),
					workingBitmap));

		// //////////////////////////////////////////////////////////////////////////////////////

		workingBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
		gpuFilter.setFilter(FilterFactory.createFilter(
				Photo_Effects_Activity.this, FilterType.POSTERIZE));
		workingBitmap = gpuFilter.getBitmapWithFilterApplied(workingBitmap);
		workingBitmap = addBorder(workingBitmap, 3, Color.WHITE);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			posterizeButton.setBackgroundDrawable(new BitmapDrawable(
					getResources(), workingBitmap));

		else
			posterizeButton.setBackground(new BitmapDrawable(getResources(),
					workingBitmap));

		// //////////////////////////////////////////////////////////////////////////////////////
		workingBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
		gpuFilter.setFilter(FilterFactory.createFilter(
				Photo_Effects_Activity.this, FilterType.EMBOSS));
		workingBitmap = gpuFilter.getBitmapWithFilterApplied(workingBitmap);
		workingBitmap = addBorder(workingBitmap, 3, Color.WHITE);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			embossButton.setBackgroundDrawable(new BitmapDrawable(getResources(),
					workingBitmap));

		else
			embossButton.setBackground(new BitmapDrawable(getResources(),
					workingBitmap));

		// //////////////////////////////////////////////////////////////////////////////////////
		workingBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
		gpuFilter.setFilter(FilterFactory.createFilter(
				Photo_Effects_Activity.this, FilterType.HIGHLIGHT_SHADOW));
		workingBitmap = gpuFilter.getBitmapWithFilterApplied(workingBitmap);
		workingBitmap = addBorder(workingBitmap, 3, Color.WHITE);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			highlightShadowButton.setBackgroundDrawable(new BitmapDrawable(
					getResources(), workingBitmap));

		else
			highlightShadowButton.setBackground(new BitmapDrawable(
					getResources(), workingBitmap));

		// //////////////////////////////////////////////////////////////////////////////////////

		workingBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
		gpuFilter.setFilter(FilterFactory.createFilter(
				Photo_Effects_Activity.this, FilterType.RGB));
		workingBitmap = gpuFilter.getBitmapWithFilterApplied(workingBitmap);
		workingBitmap = addBorder(workingBitmap, 3, Color.WHITE);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			rgbButton.setBackgroundDrawable(new BitmapDrawable(getResources(),
					workingBitmap));

		else
			rgbButton.setBackground(new BitmapDrawable(getResources(),
					workingBitmap));

		// //////////////////////////////////////////////////////////////////////////////////////

		workingBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
		gpuFilter.setFilter(FilterFactory.createFilter(
				Photo_Effects_Activity.this, FilterType.MONOCHROME));
		workingBitmap = gpuFilter.getBitmapWithFilterApplied(workingBitmap);
		workingBitmap = addBorder(workingBitmap, 3, Color.WHITE);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			monochromeButton.setBackgroundDrawable(new BitmapDrawable(
					getResources(), workingBitmap));

		else
			monochromeButton.setBackground(new BitmapDrawable(getResources(),
					workingBitmap));

		// //////////////////////////////////////////////////////////////////////////////////////

		workingBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
		gpuFilter.setFilter(FilterFactory.createFilter(
				Photo_Effects_Activity.this, FilterType.WHITE_BALANCE));
		workingBitmap = gpuFilter.getBitmapWithFilterApplied(workingBitmap);
		workingBitmap = addBorder(workingBitmap, 3, Color.WHITE);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			whiteBalanceButton.setBackgroundDrawable(new BitmapDrawable(
					getResources(), workingBitmap));

		else
			whiteBalanceButton.setBackground(new BitmapDrawable(
					getResources(), workingBitmap));

		// //////////////////////////////////////////////////////////////////////////////////////

		workingBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
		gpuFilter.setFilter(FilterFactory.createFilter(
				Photo_Effects_Activity.this, FilterType.VIGNETTE));
		workingBitmap = gpuFilter.getBitmapWithFilterApplied(workingBitmap);
		workingBitmap = addBorder(workingBitmap, 3, Color.WHITE);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			vignetteButton.setBackgroundDrawable(new BitmapDrawable(
					getResources(), workingBitmap));

		else
			vignetteButton.setBackground(new BitmapDrawable(getResources(),
					workingBitmap));

		// ///////////////////////////////////////////////////////////////////////////////////////

		workingBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
		gpuFilter.setFilter(FilterFactory.createFilter(
				Photo_Effects_Activity.this, FilterType.TONE_CURVE));
		workingBitmap = gpuFilter.getBitmapWithFilterApplied(workingBitmap);
		workingBitmap = addBorder(workingBitmap, 3, Color.WHITE);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			toneCurveButton.setBackgroundDrawable(new BitmapDrawable(
					getResources(), workingBitmap));

		else
			toneCurveButton.setBackground(new BitmapDrawable(getResources(),
					workingBitmap));

		// //////////////////////////////////////////////////////////////////////////////////////

		workingBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
		gpuFilter.setFilter(FilterFactory.createFilter(
				Photo_Effects_Activity.this, FilterType.LOOKUP_AMATORKA));
		workingBitmap = gpuFilter.getBitmapWithFilterApplied(workingBitmap);
		workingBitmap = addBorder(workingBitmap, 3, Color.WHITE);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			lookupAmatorkaButton.setBackgroundDrawable(new BitmapDrawable(
					getResources(), workingBitmap));

		else
			lookupAmatorkaButton.setBackground(new BitmapDrawable(
					getResources(), workingBitmap));

		// //////////////////////////////////////////////////////////////////////////////////////
		workingBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
		gpuFilter.setFilter(FilterFactory.createFilter(
				Photo_Effects_Activity.this, FilterType.GAUSSIAN_BLUR));
		workingBitmap = gpuFilter.getBitmapWithFilterApplied(workingBitmap);
		workingBitmap = addBorder(workingBitmap, 3, Color.WHITE);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			gaussianBlurButton.setBackgroundDrawable(new BitmapDrawable(
					getResources(), workingBitmap));

		else
			gaussianBlurButton.setBackground(new BitmapDrawable(getResources(),
					workingBitmap));

		// /////////////////////////////////////////////////////////////////////////////////

		workingBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
		gpuFilter.setFilter(FilterFactory.createFilter(
				Photo_Effects_Activity.this, FilterType.DILATION));
		workingBitmap = gpuFilter.getBitmapWithFilterApplied(workingBitmap);
		workingBitmap = addBorder(workingBitmap, 3, Color.WHITE);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			dilationButton.setBackgroundDrawable(new BitmapDrawable(getResources(),
					workingBitmap));

		else
			dilationButton.setBackground(new BitmapDrawable(getResources(),
					workingBitmap));

		// //////////////////////////////////////////////////////////////////////////////////////
		workingBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
		gpuFilter.setFilter(FilterFactory.createFilter(
				Photo_Effects_Activity.this, FilterType.KUWAHARA));
		workingBitmap = gpuFilter.getBitmapWithFilterApplied(workingBitmap);
		workingBitmap = addBorder(workingBitmap, 3, Color.WHITE);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			kuwaharaButton.setBackgroundDrawable(new BitmapDrawable(getResources(),
					workingBitmap));

		else
			kuwaharaButton.setBackground(new BitmapDrawable(getResources(),
					workingBitmap));

		// //////////////////////////////////////////////////////////////////////////////////////
		workingBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
		gpuFilter.setFilter(FilterFactory.createFilter(
				Photo_Effects_Activity.this, FilterType.RGB_DILATION));
		workingBitmap = gpuFilter.getBitmapWithFilterApplied(workingBitmap);
		workingBitmap = addBorder(workingBitmap, 3, Color.WHITE);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			rgbDilationButton.setBackgroundDrawable(new BitmapDrawable(getResources(),
					workingBitmap));

		else
			rgbDilationButton.setBackground(new BitmapDrawable(getResources(),
					workingBitmap));

		// //////////////////////////////////////////////////////////////////////////////////////
		workingBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
		gpuFilter.setFilter(FilterFactory.createFilter(
				Photo_Effects_Activity.this, FilterType.TOON));
		workingBitmap = gpuFilter.getBitmapWithFilterApplied(workingBitmap);
		workingBitmap = addBorder(workingBitmap, 3, Color.WHITE);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			toonButton.setBackgroundDrawable(new BitmapDrawable(getResources(),
					workingBitmap));

		else
			toonButton.setBackground(new BitmapDrawable(getResources(),
					workingBitmap));

		// //////////////////////////////////////////////////////////////////////////////////////
		workingBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
		gpuFilter.setFilter(FilterFactory.createFilter(
				Photo_Effects_Activity.this, FilterType.BULGE_DISTORTION));
		workingBitmap = gpuFilter.getBitmapWithFilterApplied(workingBitmap);
		workingBitmap = addBorder(workingBitmap, 3, Color.WHITE);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			bulgeDistortionButton.setBackgroundDrawable(new BitmapDrawable(getResources(),
					workingBitmap));

		else
			bulgeDistortionButton.setBackground(new BitmapDrawable(getResources(),
					workingBitmap));

		// //////////////////////////////////////////////////////////////////////////////////////
		workingBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
		gpuFilter.setFilter(FilterFactory.createFilter(
				Photo_Effects_Activity.this, FilterType.EXPOSURE));
		workingBitmap = gpuFilter.getBitmapWithFilterApplied(workingBitmap);
		workingBitmap = addBorder(workingBitmap, 3, Color.WHITE);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			exposureButton.setBackgroundDrawable(new BitmapDrawable(getResources(),
					workingBitmap));

		else
			exposureButton.setBackground(new BitmapDrawable(getResources(),
					workingBitmap));

		// //////////////////////////////////////////////////////////////////////////////////////
		workingBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
		gpuFilter.setFilter(FilterFactory.createFilter(
				Photo_Effects_Activity.this, FilterType.SWIRL));
		workingBitmap = gpuFilter.getBitmapWithFilterApplied(workingBitmap);
		workingBitmap = addBorder(workingBitmap, 3, Color.WHITE);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			swirlButton.setBackgroundDrawable(new BitmapDrawable(getResources(),
					workingBitmap));

		else
			swirlButton.setBackground(new BitmapDrawable(getResources(),
					workingBitmap));

		// //////////////////////////////////////////////////////////////////////////////////////
		workingBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
		gpuFilter.setFilter(FilterFactory.createFilter(
				Photo_Effects_Activity.this, FilterType.FALSE_COLOR));
		workingBitmap = gpuFilter.getBitmapWithFilterApplied(workingBitmap);
		workingBitmap = addBorder(workingBitmap, 3, Color.WHITE);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			falseColorButton.setBackgroundDrawable(new BitmapDrawable(getResources(),
					workingBitmap));

		else
			falseColorButton.setBackground(new BitmapDrawable(getResources(),
					workingBitmap));

		// //////////////////////////////////////////////////////////////////////////////////////
		workingBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
		gpuFilter.setFilter(FilterFactory.createFilter(
				Photo_Effects_Activity.this, FilterType.COLOR_BALANCE));
		workingBitmap = gpuFilter.getBitmapWithFilterApplied(workingBitmap);
		workingBitmap = addBorder(workingBitmap, 3, Color.WHITE);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			colorBalanceButton.setBackgroundDrawable(new BitmapDrawable(getResources(),
					workingBitmap));

		else
			colorBalanceButton.setBackground(new BitmapDrawable(getResources(),
					workingBitmap));

		// //////////////////////////////////////////////////////////////////////////////////////
		workingBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
		// Last thumbnail; after this block workingBitmap holds the bordered LEVELS_FILTER_MIN
		// preview until the activity ends.
		gpuFilter.setFilter(FilterFactory.createFilter(
				Photo_Effects_Activity.this, FilterType.LEVELS_FILTER_MIN));
		workingBitmap = gpuFilter.getBitmapWithFilterApplied(workingBitmap);
		workingBitmap = addBorder(workingBitmap, 3, Color.WHITE);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			levelsFilterMinButton.setBackgroundDrawable(new BitmapDrawable(getResources(),
					workingBitmap));

		else
			levelsFilterMinButton.setBackground(new BitmapDrawable(getResources(),
					workingBitmap));

	}

	// ///////////////////////////////////////////////////////////////////////////////////////

	private void applyFilter(GPUImageFilter filter) {

		// A new filter is taken only when none is set yet or its class differs from the current
		// one. Example: pressing sepia twice runs this body once, so the second press keeps the
		// slider where the user left it; pressing sepia then hue swaps filters and resets the
		// slider. Once a filter is set, a null argument is ignored.
		if (currentFilter == null
				|| (filter != null && !currentFilter.getClass().equals(
						filter.getClass()))) {

			currentFilter = filter;
			gpuImageView.setFilter(currentFilter);
			// A new adjuster is built for every swap, so the seek bar listener always drives the
			// filter now on screen and never one that was replaced.
			filterAdjuster = new FilterAdjuster(currentFilter);
			// Filters the adjuster cannot tune hide the bar completely; GONE also removes it from
			// the layout rather than just hiding it.
			seekBar.setVisibility(filterAdjuster.canAdjust() ? View.VISIBLE: View.GONE);
			// Each newly chosen filter starts from the slider midpoint, whatever position the
			// previous filter was left at.
			seekBar.setProgress(50);
			// SeekBar does not notify its listener when the progress is already 50, so this
			// explicit call makes sure the new filter gets its starting value; when the value did
			// change, the listener has already applied the same 50.
			filterAdjuster.adjust(seekBar.getProgress());
			gpuImageView.requestRender();
		}
	}

	// //////////////////////////////////////////////////////

	public boolean isNetworkAvailable() {
		// Calls getActiveNetworkInfo twice; true needs a non-null active network that is connected
		// or still connecting, so a network being set up counts as available.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}

	private void loadAdView() {
		// A request with no extra targeting; the banner loads asynchronously and this call returns
		// at once.
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		adView.loadAd(adRequest);
	}

	private void loadInterstitial() {
		// A new interstitial request is made only when both interstitialAd.isLoading() and
		// interstitialAd.isLoaded() return false.
		if (!interstitialAd.isLoading()) {
			if (!interstitialAd.isLoaded()) {
				AdRequest adRequest = new AdRequest.Builder()
						.build();
				// loadAd returns immediately; the outcome is reported to the AdListener set in
				// onCreate, and isLoading and isLoaded reflect it on later calls.
				interstitialAd.loadAd(adRequest);
			}
		}
	}

	private void onInterstitialClosed() {
	}
}
