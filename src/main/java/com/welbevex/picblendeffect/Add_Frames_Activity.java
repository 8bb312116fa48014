/*
 * Lets the user lay one of twenty frame images over the photo held in the shared static
 * Photo_Editor.baseBitmap and hands the framed bitmap back through that same field. onCreate reads
 * the input, sets up a banner and an interstitial ad, and wires the buttons. Each frame button
 * blends its drawable onto the untouched original through blendBitmaps. Done goes through the
 * interstitial path, and both of its outcomes end in returnResultAndFinish. The compare button
 * shows the original while held.
 */
package com.welbevex.picblendeffect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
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

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class Add_Frames_Activity extends Activity {

	/**
	 * Input image. Every frame is blended onto this and never onto the previous result, and the
	 * compare button shows it while pressed.
	 */
	Bitmap originalBitmap;
	/**
	 * Image handed back on Done. It starts as the same object as originalBitmap, so leaving
	 * without choosing a frame returns the input unchanged. Each frame tap replaces it.
	 */
	Bitmap resultBitmap;
	ImageView imageView;
	RelativeLayout headerLayout;
	RelativeLayout footerLayout;
	RelativeLayout relLayout;
	TextView headerText;
	Button compareButton; 
	Button doneButton; 
	Button frame1Button;
	Button frame2Button;
	Button frame3Button;
	Button frame4Button;
	Button frame5Button;
	Button frame6Button;
	Button frame7Button;
	Button frame8Button;
	Button frame9Button;
	Button frame10Button;
	Button frame11Button;
	Button frame12Button;
	Button frame13Button;
	Button frame14Button;
	Button frame15Button;
	Button frame16Button;
	Button frame17Button;
	Button frame18Button;
	Button frame19Button;
	Button frame20Button;
	SeekBar seekBar;
	Typeface titleTypeface,bodyTypeface;
	Animation showAnimation,hideAnimation;

	private AdView adView;  
	/**
	 * Created in onCreate. Its listener's onAdClosed is the second of the two paths that end this
	 * screen.
	 */
	private com.google.android.gms.ads.InterstitialAd interstitialAd;

	/**
	 * Stacks overlayBitmap on baseBitmap and renders both into a new ARGB_8888 bitmap the size of
	 * the base. LayerDrawable draws layers in array order, so the frame lies on top. setBounds
	 * gives both layers the full canvas, so an overlay of another size is stretched to fit: a
	 * 512x512 frame on a 1080x720 photo is drawn at 1080x720. Transparent parts of the overlay let
	 * the photo show through.
	 */
	private Bitmap blendBitmaps(Bitmap baseBitmap, Bitmap overlayBitmap) {  

		Bitmap blendedBitmap =  Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas blendCanvas = new Canvas(blendedBitmap);

		Drawable[] layers = {new BitmapDrawable(baseBitmap),new BitmapDrawable(overlayBitmap)};
		LayerDrawable layerDrawable = new LayerDrawable(layers);

		layerDrawable.setBounds(0, 0, blendCanvas.getWidth(), blendCanvas.getHeight());
		layerDrawable.draw(blendCanvas);
		return blendedBitmap;
	} 
	/**
	 * Requests one banner with default settings. onCreate calls it only after adView has been
	 * looked up and a connection has been reported.
	 */
	private void loadBannerAd() { 
		AdRequest adRequest = new AdRequest.Builder() 
				.build();  
		adView.loadAd(adRequest); 
	}
	/**
	 * Returns early when either isLoading() or isLoaded() is true, so a second request is not
	 * issued while one is still in effect.
	 */
	private void loadInterstitialAd() {  
		if (interstitialAd.isLoading() || interstitialAd.isLoaded()) {  
			return;
		} 
		AdRequest adRequest = new AdRequest.Builder()
				.build(); 
		interstitialAd.loadAd(adRequest); 
	}
	/**
	 * When the isLoaded() check fails, the result is returned at once. This means Done always ends
	 * the activity even if nothing is shown. The null check covers a call made before onCreate assigns
	 * the field.
	 */
	private void showInterstitialAd() { 
		if (interstitialAd != null && interstitialAd.isLoaded()) {  
			interstitialAd.show();
		} else { 
			returnResultAndFinish(); 
		} 
	}
	/**
	 * Writes resultBitmap into the static Photo_Editor.baseBitmap before finish(), which is how
	 * the edited image reaches the screen that reads that field next. It is reached either
	 * directly from showInterstitialAd or later from onAdClosed.
	 */
	private void returnResultAndFinish() { 
		try {
			Photo_Editor.baseBitmap = resultBitmap; 
			finish(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns true only when an active network exists and is connected or connecting. When there
	 * is no active network info, the null check gives false instead of a NullPointerException.
	 */
	public boolean isNetworkAvailable() {  
		ConnectivityManager cm = 
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}   

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_frames);

		headerLayout = (RelativeLayout) findViewById(R.id.header);
		relLayout = (RelativeLayout) findViewById(R.id.rel); 
		footerLayout = (RelativeLayout) findViewById(R.id.footer);
		footerLayout.setVisibility(View.INVISIBLE);
		imageView = (ImageView) findViewById(R.id.image);  
		doneButton = (Button) findViewById(R.id.done); 
		seekBar = (SeekBar) findViewById(R.id.seek);
		headerText = (TextView) findViewById(R.id.headertext);
		compareButton = (Button) findViewById(R.id.compare);   

		frame1Button = (Button) findViewById(R.id.f1); 
		frame2Button = (Button) findViewById(R.id.f2); 
		frame3Button = (Button) findViewById(R.id.f3);
		frame4Button = (Button) findViewById(R.id.f4);
		frame5Button = (Button) findViewById(R.id.f5);
		frame6Button = (Button) findViewById(R.id.f6);
		frame7Button = (Button) findViewById(R.id.f7);
		frame8Button = (Button) findViewById(R.id.f8);
		frame9Button = (Button) findViewById(R.id.f9);
		frame10Button = (Button) findViewById(R.id.f10);
		frame11Button = (Button) findViewById(R.id.f11);
		frame12Button = (Button) findViewById(R.id.f12);
		frame13Button = (Button) findViewById(R.id.f13);
		frame14Button = (Button) findViewById(R.id.f14); 
		frame15Button = (Button) findViewById(R.id.f15); 
		frame16Button = (Button) findViewById(R.id.f16); 
		frame17Button = (Button) findViewById(R.id.f17);
		frame18Button = (Button) findViewById(R.id.f18);
		frame19Button = (Button) findViewById(R.id.f19);
		frame20Button = (Button) findViewById(R.id.f20); 

		showAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bottom_up);
		hideAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bottom_down);


		// The footer is switched back to visible and slid in with the bottom_up animation, so it
		// animates into place instead of simply appearing.
		footerLayout.setVisibility(View.VISIBLE);
		footerLayout.startAnimation(showAnimation);

		// Both fields point to the same shared bitmap at first. resultBitmap diverges only once a
		// frame is chosen.
		originalBitmap = Photo_Editor.baseBitmap;
		resultBitmap = Photo_Editor.baseBitmap;
		imageView.setImageBitmap(originalBitmap);


		// createFromAsset throws if either font file is absent from assets, which would abort
		// onCreate.
		titleTypeface = Typeface.createFromAsset(getAssets(), "kalinga.ttf");
		bodyTypeface = Typeface.createFromAsset(getAssets(), "FontRobotoRegular.ttf");
		headerText.setTypeface(bodyTypeface);
		compareButton.setTypeface(titleTypeface); 

		adView = (AdView) this.findViewById(R.id.ad_view);
		// Any failure while checking connectivity or loading the banner is only logged, so the
		// screen still opens without an ad.
		try{
			if (isNetworkAvailable()) {
				loadBannerAd(); 
				adView.setVisibility(View.VISIBLE);
			} else {
				adView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Closing the interstitial ad returns the result.
		interstitialAd = new com.google.android.gms.ads.InterstitialAd(this); 
		interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				returnResultAndFinish();
			}
		});

		// Loading starts as soon as the screen opens, so an ad may be ready by the time Done is
		// pressed. If it is not, Done skips the ad.
		loadInterstitialAd();

		// Each of the twenty frame buttons repeats three steps with its own drawable: decode the
		// frame, blend it onto originalBitmap, show the result. Because the base is always the
		// original, choosing frame 3 after frame 1 gives the photo plus frame 3 only. A fresh
		// overlay and result bitmap are allocated on every tap.
		frame1Button.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {   
				Bitmap overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f1);
				resultBitmap = blendBitmaps(originalBitmap, overlayBitmap);  
				imageView.setImageBitmap(resultBitmap);		  

			}
		})	;  

		frame2Button.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {   
				Bitmap overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f2);
				resultBitmap = blendBitmaps(originalBitmap, overlayBitmap);  
				imageView.setImageBitmap(resultBitmap);		  

			}
		})	;  

		frame3Button.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {   
				Bitmap overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f3);
				resultBitmap = blendBitmaps(originalBitmap, overlayBitmap);  
				imageView.setImageBitmap(resultBitmap);		  

			}
		})	;  

		frame4Button.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {   
				Bitmap overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f4);
				resultBitmap = blendBitmaps(originalBitmap, overlayBitmap);  
				imageView.setImageBitmap(resultBitmap);		  

			}
		})	;  

		frame5Button.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {   
				Bitmap overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f5);
				resultBitmap = blendBitmaps(originalBitmap, overlayBitmap);  
				imageView.setImageBitmap(resultBitmap);		  

			}
		})	;  

		frame6Button.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {   
				Bitmap overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f6);
				resultBitmap = blendBitmaps(originalBitmap, overlayBitmap);  
				imageView.setImageBitmap(resultBitmap);		  

			}
		})	;  

		frame7Button.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {   
				Bitmap overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f7);
				resultBitmap = blendBitmaps(originalBitmap, overlayBitmap);  
				imageView.setImageBitmap(resultBitmap);		  

			}
		})	;  

		frame8Button.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {   
				Bitmap overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f8);				
				
				resultBitmap = blendBitmaps(originalBitmap, overlayBitmap);  
				imageView.setImageBitmap(resultBitmap);		  

			}
		})	;  

		frame9Button.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {   
				Bitmap overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f9);
				resultBitmap = blendBitmaps(originalBitmap, overlayBitmap);  
				imageView.setImageBitmap(resultBitmap);		  

			}
		})	;  

		frame10Button.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {   
				Bitmap overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f10);
				resultBitmap = blendBitmaps(originalBitmap, overlayBitmap);  
				imageView.setImageBitmap(resultBitmap);		  

			}
		})	;
		frame11Button.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {   
				Bitmap overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f11);
				resultBitmap = blendBitmaps(originalBitmap, overlayBitmap);  
				imageView.setImageBitmap(resultBitmap);		  

			}
		})	; 
		frame12Button.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {   
				Bitmap overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f12);
				resultBitmap = blendBitmaps(originalBitmap, overlayBitmap);  
				imageView.setImageBitmap(resultBitmap);		  

			}
		})	;
		frame13Button.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {   
				Bitmap overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f13);
				resultBitmap = blendBitmaps(originalBitmap, overlayBitmap);  
				imageView.setImageBitmap(resultBitmap);		  

			}
		})	; 
		frame14Button.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {   
				Bitmap overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f14);
				resultBitmap = blendBitmaps(originalBitmap, overlayBitmap);  
				imageView.setImageBitmap(resultBitmap);		  

			}
		})	; 
		frame15Button.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {   
				Bitmap overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f15);
				resultBitmap = blendBitmaps(originalBitmap, overlayBitmap);  
				imageView.setImageBitmap(resultBitmap);		  

			}
		})	; 
		frame16Button.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {   
				Bitmap overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f16);
				resultBitmap = blendBitmaps(originalBitmap, overlayBitmap);  
				imageView.setImageBitmap(resultBitmap);		  

			}
		})	; 
		frame17Button.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {   
				Bitmap overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f17);
				resultBitmap = blendBitmaps(originalBitmap, overlayBitmap);  
				imageView.setImageBitmap(resultBitmap);		  

			}
		})	; 
		frame18Button.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {   
				Bitmap overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f18);
				resultBitmap = blendBitmaps(originalBitmap, overlayBitmap);  
				imageView.setImageBitmap(resultBitmap);		  

			}
		})	; 
		frame19Button.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {   
				Bitmap overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f19);
				resultBitmap = blendBitmaps(originalBitmap, overlayBitmap);  
				imageView.setImageBitmap(resultBitmap);		  

			}
		})	; 
		// Last of the frame buttons. Adding a frame takes another button id in activity_frames, a
		// matching drawable and a listener of this same shape.
		frame20Button.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {   
				Bitmap overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f20);
				resultBitmap = blendBitmaps(originalBitmap, overlayBitmap);  
				imageView.setImageBitmap(resultBitmap);		  

			}
		})	; 





		// Done goes through showInterstitialAd. The result is handed back either there directly or
		// later by the listener's onAdClosed() callback.
		doneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) { 

				// If showing the ad throws, the exception is only printed and the activity stays
				// open, so Done can be pressed again.
				try {
					showInterstitialAd(); 
				} catch (Exception e) {
					e.printStackTrace();
				}


			}
		});	 

		// Pressing shows the unframed original and releasing restores the framed result. Returning
		// true claims the gesture, which is what lets ACTION_UP reach this listener after
		// ACTION_DOWN. Other actions, such as ACTION_CANCEL, leave whichever image is currently
		// shown.
		compareButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction(); 
				switch (action) {           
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

	@Override
	protected void onResume() {  
		super.onResume();		
	}
}
