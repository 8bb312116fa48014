/*
 * Overlays sticker images on the picture held in the static Photo_Editor.baseBitmap. When the user
 * is done, it stores a snapshot of the canvas back into that same field and finishes. onCreate
 * fits the shared bitmap to the screen, sizes canvasLayout to match, starts a banner and an
 * interstitial ad, and wires 47 sticker buttons plus a remove and a done button. Each sticker
 * button appends a half-scale, touch-enabled ImageView to stickerLayout and advances count, and
 * the remove button pops those views from the end using the same counter. The done button goes
 * through showInterstitialOrFinish, so saveCanvasAndFinish runs either at once or from the
 * interstitial's onAdClosed callback.
 */
package com.welbevex.picblendeffect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Every view is kept in a field so the anonymous click listeners built in onCreate can reach it;
 * the only mutable editing state is count and the stickerLayout children it indexes.
 */
public class Sticker_Activity extends Activity{

	/**
	 * Each stickerButtonN is bound in onCreate to view st(N+14), for example stickerButton0 to
	 * st14 and stickerButton46 to st60, and its click adds drawable stickers_N. The declaration
	 * order here is not numeric, which has no effect because each field is assigned by name.
	 */
	Button removeButton,doneButton,
stickerButton0,stickerButton1,stickerButton2,stickerButton24,stickerButton25,stickerButton26,stickerButton27,
stickerButton28,stickerButton29,stickerButton3,stickerButton30,stickerButton31,stickerButton32,stickerButton33,stickerButton34,
stickerButton35,stickerButton36,stickerButton37,stickerButton38,stickerButton39,stickerButton4,stickerButton40,stickerButton41,stickerButton42,
stickerButton43,stickerButton44,stickerButton45,stickerButton46,stickerButton5,stickerButton6,stickerButton7,stickerButton8,stickerButton9,
stickerButton10,stickerButton11,stickerButton12,stickerButton13,stickerButton14,stickerButton15,stickerButton16,stickerButton17,stickerButton18,stickerButton19,
stickerButton20,stickerButton21,stickerButton22,stickerButton23;
	
	
	/**
	 * Holds the picture after scaleBitmapToFit; its width and height also become the size of
	 * canvasLayout.
	 */
	Bitmap bitmap;
	/**
	 * canvasLayout is the view captured on save; stickerLayout receives the sticker views, and its
	 * child indices are what count points at.
	 */
	RelativeLayout canvasLayout,stickerLayout;
	TextView headerText;
	RelativeLayout header,footer;
	/**
	 * Loaded from the asset FontRobotoRegular.ttf and applied to headerText.
	 */
	Typeface typeface;
        
        /**
         * Banner ad; it is loaded only when isNetworkAvailable returns true in onCreate, and is
         * otherwise set to GONE.
         */
        private AdView adView;
        /**
         * Created in onCreate with a listener whose onAdClosed saves the canvas, so showing this
         * ad defers the save until the user closes it.
         */
        private InterstitialAd interstitialAd;  
	
	/**
	 * Displays the fitted bitmap.
	 */
	ImageView imageView;
	/**
	 * slideUpAnimation is played on the footer when the screen opens.
	 */
	Animation slideUpAnimation, slideDownAnimation;

	// index of the last added sticker in stickerLayout, -1 when none
	int count = -1;

	/**
	 * Builds a default request with no extra options and hands it to adView; onCreate calls it
	 * only after the network check passes.
	 */
	private void loadBannerAd() {  
	    AdRequest adRequest = new AdRequest.Builder()  
	            .build();  
	  
	    // Start loading the ad in the background.  
	    adView.loadAd(adRequest);  
	}  
	
	/**
	 * A request is sent only when both isLoading() and isLoaded() return false. Calling this again
	 * while either returns true sends nothing.
	 */
	private void loadInterstitialAd() {  
	    // Called once from onCreate, so the ad has the time the user spends placing stickers to
	    // finish loading before done is tapped.
	    if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {  
	        AdRequest adRequest = new AdRequest.Builder().build();  
	  
	        // Load the interstitial ad in the background.  
	        interstitialAd.loadAd(adRequest);  
	    }  
	}  
	
	/**
	 * If isLoaded() is true, show() is called and nothing is saved here, so the save rests on the
	 * listener set in onCreate. Otherwise the canvas is saved and the activity finishes at once.
	 */
	private void showInterstitialOrFinish() {  
	    // The field is assigned in onCreate and not reassigned in this class, so after onCreate
	    // the choice rests on isLoaded alone.
	    if (interstitialAd != null && interstitialAd.isLoaded()) {  
	        // Returning here leaves the activity open behind the ad; onAdClosed later runs
	        // saveCanvasAndFinish.
	        interstitialAd.show();  
	    } else {  
	        // Reached when no ad has finished loading, so the save does not wait on an ad.
	        saveCanvasAndFinish();  
	    }  
	}  
	
	
	  /**
	   * Captures canvasLayout as currently drawn into Photo_Editor.baseBitmap, the same static
	   * field onCreate read its input from, so the result replaces the input for any code that
	   * reads the field after finish.
	   */
	  private void saveCanvasAndFinish() {  
	        // Get bitmap for further use  
	        try {  
	            // Caching must be enabled before getDrawingCache so the call builds a bitmap of
	            // the layout's current drawing.
	            canvasLayout.setDrawingCacheEnabled(true);  
	            // The result is built while the cache still exists; the next line disables
	            // caching, which drops the cache bitmap, so these two lines must keep this order.
	            Photo_Editor.baseBitmap = Bitmap.createBitmap(canvasLayout.getDrawingCache());  
	            canvasLayout.setDrawingCacheEnabled(false);  
	            // finish runs only if the capture succeeded, because it sits inside the try after
	            // the capture.
	            finish();  
	        }  
	        catch(Exception e) {  
	            // On any exception in the block the stack trace is printed and finish is skipped,
	            // so the user stays on this screen.
	            e.printStackTrace();  
	        }  
	    }  
	
	
	  
	    // scale bitmap to fit screen   
	    Bitmap scaleBitmapToFit(Bitmap bitmapToScale,int offset)  
	    {  
	    	// Fits the bitmap to the screen width and to the screen height minus offset, keeping
	    	// its aspect ratio. Small images are enlarged as well as large ones reduced.
	    	DisplayMetrics metrics = new DisplayMetrics(); 
	    	// The box is measured from the window's display on each call, so it follows the
	    	// display size at the moment of the call.
	    	getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    	
	        // Example: on a 1080x1920 display with offset 102, the box is 1080 wide and 1818 high.
	        float newWidth = metrics.widthPixels,newHeight = metrics.heightPixels - offset;    
	        
	 
	        // Dimensions are read as floats so the ratios below keep their fractions; with ints,
	        // 600/1200 would give 0.
	        float bitmapWidth = bitmapToScale.getWidth();  
	        float bitmapHeight = bitmapToScale.getHeight();  
	  
	      
	        // A bitmap with zero width or height gives an infinite or NaN ratio here.
	        float bitmapProportion = bitmapWidth/bitmapHeight;  
	        float inverseBitmapProportion = bitmapHeight/bitmapWidth;  
	  
	            // Picks which side to match. Width is matched, with the height following the
	            // ratio, when the bitmap is wider in proportion than the box.
	            // Examples on the 1080x1818 box: 2000x1500 gives 1080x810, and 800x600 also gives
	            // 1080x810.
	            if (bitmapProportion > newWidth/newHeight) {                      
	                // Example: a 700x1000 bitmap has ratio 0.7, above the box ratio 1080/1818 ≈
	                // 0.594, so its height becomes 1080*1000/700 ≈ 1542.86.
	                newHeight = newWidth*inverseBitmapProportion;  
	            }       
	            else {  
	                // Height is matched here. Bitmaps narrower in proportion than the box take the
	                // full box height and their width follows. Examples: 600x1200 gives
	                // 909x1818, and 1000x3000 gives 606x1818.
	                newWidth = newHeight*bitmapProportion;  
	            }  
	      
	  
	        // The int casts truncate, so 1542.86 becomes 1542. Passing false scales without
	        // bilinear filtering. A side that truncates to 0 makes createScaledBitmap throw
	        // IllegalArgumentException; for example, a 10000x1 bitmap on the 1080-wide box gets a
	        // height of 1080/10000 = 0.108, which becomes 0.
	        return Bitmap.createScaledBitmap(bitmapToScale, (int) newWidth, (int) newHeight, false);      
	    }  
	
	/**
	 * Reports whether the active network is connected or connecting. With no active network,
	 * getActiveNetworkInfo returns null and the result is false. The call needs the
	 * ACCESS_NETWORK_STATE permission, otherwise it throws SecurityException, which the try in
	 * onCreate catches.
	 */
	public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The && short-circuits, so the second getActiveNetworkInfo call runs only after the first
        // one returned non-null.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }
		
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must come before setContentView, which Android enforces by
		// throwing, so both window calls stay above the setContentView call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);    
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		setContentView(R.layout.activity_sticker);
		
		header=(RelativeLayout)findViewById(R.id.header);
		canvasLayout=(RelativeLayout)findViewById(R.id.rel);
		footer=(RelativeLayout)findViewById(R.id.footer);
		// The footer stays hidden until the slide-up animation is loaded further down, where it is
		// made visible and animated.
		footer.setVisibility(View.INVISIBLE);
		stickerLayout=(RelativeLayout)findViewById(R.id.sticker_rel);
		
		imageView=(ImageView)findViewById(R.id.image);
		
		doneButton=(Button)findViewById(R.id.done);
		removeButton=(Button)findViewById(R.id.remove);

		headerText=(TextView)findViewById(R.id.headertext);
		
		// Button ids are offset by 14 from the field numbers: st14 to st60 map to stickerButton0
		// to stickerButton46, and so to drawables stickers_0 to stickers_46.
		stickerButton0=(Button)findViewById(R.id.st14);
		stickerButton1=(Button)findViewById(R.id.st15);
		stickerButton2=(Button)findViewById(R.id.st16);
		stickerButton3=(Button)findViewById(R.id.st17);
		stickerButton4=(Button)findViewById(R.id.st18);
		stickerButton5=(Button)findViewById(R.id.st19);
		stickerButton6=(Button)findViewById(R.id.st20);
		stickerButton7=(Button)findViewById(R.id.st21);
		stickerButton8=(Button)findViewById(R.id.st22);
		stickerButton9=(Button)findViewById(R.id.st23);
		stickerButton10=(Button)findViewById(R.id.st24);
		stickerButton11=(Button)findViewById(R.id.st25);
		stickerButton12=(Button)findViewById(R.id.st26);
		stickerButton13=(Button)findViewById(R.id.st27);
		stickerButton14=(Button)findViewById(R.id.st28);
		stickerButton15=(Button)findViewById(R.id.st29);
		stickerButton16=(Button)findViewById(R.id.st30);
		stickerButton17=(Button)findViewById(R.id.st31);
		stickerButton18=(Button)findViewById(R.id.st32);
		stickerButton19=(Button)findViewById(R.id.st33);
		stickerButton20=(Button)findViewById(R.id.st34);
		stickerButton21=(Button)findViewById(R.id.st35);
		stickerButton22=(Button)findViewById(R.id.st36);
		stickerButton23=(Button)findViewById(R.id.st37);
		stickerButton24=(Button)findViewById(R.id.st38);
		stickerButton25=(Button)findViewById(R.id.st39);
		stickerButton26=(Button)findViewById(R.id.st40);
		stickerButton27=(Button)findViewById(R.id.st41);
		stickerButton28=(Button)findViewById(R.id.st42);
		stickerButton29=(Button)findViewById(R.id.st43);
		stickerButton30=(Button)findViewById(R.id.st44);
		stickerButton31=(Button)findViewById(R.id.st45);
		stickerButton32=(Button)findViewById(R.id.st46);
		stickerButton33=(Button)findViewById(R.id.st47);
		stickerButton34=(Button)findViewById(R.id.st48);
		stickerButton35=(Button)findViewById(R.id.st49);
		stickerButton36=(Button)findViewById(R.id.st50);
		stickerButton37=(Button)findViewById(R.id.st51);
		stickerButton38=(Button)findViewById(R.id.st52);
		stickerButton39=(Button)findViewById(R.id.st53);
		stickerButton40=(Button)findViewById(R.id.st54);
		stickerButton41=(Button)findViewById(R.id.st55);
		stickerButton42=(Button)findViewById(R.id.st56);
		stickerButton43=(Button)findViewById(R.id.st57);
		stickerButton44=(Button)findViewById(R.id.st58);
		stickerButton45=(Button)findViewById(R.id.st59);
		stickerButton46=(Button)findViewById(R.id.st60);
		
		adView=(AdView)findViewById(R.id.ad_view);  
             
              // Any exception from the network check or the banner load is printed and skipped, so
              // onCreate goes on to the interstitial setup, with the banner keeping whatever
              // visibility it had at that point.
              try {  
		    if(isNetworkAvailable())   
		    {  
			        loadBannerAd();  
			        adView.setVisibility(View.VISIBLE);  
		    }  
		    else   
		    {  
			        // GONE takes the banner out of layout so it uses no space, rather than only
			        // hiding it.
			        adView.setVisibility(View.GONE);  
		    }  
	    } catch (Exception e) {  
		    e.printStackTrace();  
	    }  
		// Unlike the banner, the interstitial is created and loaded without checking
		// isNetworkAvailable.
		interstitialAd = new InterstitialAd(this);  
	  
		    interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));  
		    // The listener is set before loadInterstitialAd, so it is in place before any ad
		    // loads. Only onAdClosed is overridden, and it is the path that saves the canvas
		    // whenever the ad was shown.
		    interstitialAd.setAdListener(new AdListener() {  
		        @Override  
		        public void onAdClosed() {    
		            saveCanvasAndFinish();  
		        }  
		    });  
		    loadInterstitialAd();  
		
		slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bottom_up);
		slideDownAnimation =AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bottom_down);
		
		footer.setVisibility(View.VISIBLE);
		
		// Plays bottom_up on the footer once, as the activity opens.
		footer.startAnimation(slideUpAnimation);
		
		// Photo_Editor.baseBitmap must already hold a bitmap when this activity starts; a null
		// here fails in scaleBitmapToFit at getWidth.
		bitmap=Photo_Editor.baseBitmap;
		// createFromAsset needs FontRobotoRegular.ttf in the app's assets, and the typeface is
		// then applied to the header text.
		typeface=Typeface.createFromAsset(getAssets(), "FontRobotoRegular.ttf");
		headerText.setTypeface(typeface);
		// The intent extra forcal is the height subtracted from the screen for the fit box, 102
		// when absent; the fitted bitmap replaces the unscaled one in this field.
		bitmap=scaleBitmapToFit(bitmap, getIntent().getIntExtra("forcal", 102));
		
       
		
		imageView.setImageBitmap(bitmap);
		// The cast holds only if canvasLayout's parent is a RelativeLayout, since getLayoutParams
		// returns the params type of the parent.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)canvasLayout.getLayoutParams();
		// Sizing canvasLayout exactly to the bitmap makes the saved capture the same size as the
		// fitted picture, for example 1080x810 for a 2000x1500 source on a 1080x1818 box.
		params.width=bitmap.getWidth();
		params.height=bitmap.getHeight();
		canvasLayout.setLayoutParams(params);
		
		
		// Every sticker handler follows the same steps with a different drawable. A change to one,
		// such as the starting scale, must be repeated in all 47 to keep stickers consistent.
		stickerButton0.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) 
			{
				
				// A new view is made per click, so tapping the same button twice places two
				// independent copies.
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_0);
				// Each sticker gets its own StickerTouchListener instance, so no listener object
				// is shared between stickers.
				imageView1.setOnTouchListener(new StickerTouchListener());
				// Scale is a render transform around the view's center pivot, so the sticker draws
				// at half size while its layout bounds keep the full size.
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				// addView without an index appends, so the new sticker's index is the previous
				// child count, which count++ below then matches.
				stickerLayout.addView(imageView1);
				// Incremented after the add, for example from -1 to 0 on the first sticker and
				// from 0 to 1 on the second.
				count++;
				// Set on every add because removal hides the button once the last sticker is gone.
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                
                 // stickerButton1 through stickerButton46 repeat the steps above, each with the
                 // drawable carrying its own number.
                 stickerButton1.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_1);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);	
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 stickerButton2.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_2);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 stickerButton3.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_3);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 stickerButton4.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_4);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);	
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 
                 stickerButton5.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_5);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 
                 stickerButton6.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_6);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 
                 stickerButton7.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_7);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 stickerButton8.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_8);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 
                 stickerButton9.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_9);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 // stickerButton10 is bound to view st24 and adds drawable stickers_10, following
                 // the +14 id offset.
                 stickerButton10.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_10);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 stickerButton11.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_11);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);	
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 
                 stickerButton12.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_12);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 
                 stickerButton13.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_13);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 
                 stickerButton14.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_14);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 stickerButton15.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_15);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 
                 stickerButton16.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_16);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 stickerButton17.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_17);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 
                 stickerButton18.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_18);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 stickerButton19.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_19);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 
                 stickerButton20.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_20);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 
                 stickerButton21.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_21);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 
                 stickerButton22.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_22);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 
                 stickerButton23.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_23);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 
                 
                 // From stickerButton24 on, the ids are st38 and above; the drawable still follows
                 // the field number, stickers_24 here.
                 stickerButton24.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_24);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 
                 
                 stickerButton25.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_25);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 
                 
                 stickerButton26.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_26);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 
                 
                 stickerButton27.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_27);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 
                 stickerButton28.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_28);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 
                 stickerButton29.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_29);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 
                 
                 stickerButton30.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_30);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 // Like every handler, this one appends at the end of stickerLayout, so the newest
                 // sticker is always the one the remove button takes first.
                 stickerButton31.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_31);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 stickerButton32.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_32);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 
                 
                 stickerButton33.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_33);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 stickerButton34.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_34);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 
                 stickerButton35.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_35);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 
                 stickerButton36.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_36);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 
                 stickerButton37.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_37);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 
                 stickerButton38.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_38);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 stickerButton39.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_39);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 stickerButton40.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_40);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 
                 stickerButton41.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_41);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 
                 stickerButton42.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_42);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 
                 stickerButton43.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_43);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 stickerButton44.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_44);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 
                 stickerButton45.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_45);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                 
                 // stickerButton46, bound to st60, is the last sticker button; its sticker lands
                 // at index count after the increment, like the others.
                 stickerButton46.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView imageView1 = new ImageView(Sticker_Activity.this);
				imageView1.setImageResource(R.drawable.stickers_46);
				imageView1.setOnTouchListener(new StickerTouchListener());
				imageView1.setScaleX(0.5f);
				imageView1.setScaleY(0.5f);
				stickerLayout.addView(imageView1);
				count++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
                 
                
                 
                 
		// Removes stickers newest-first, using count as the index of the most recent child. This
		// lines up only while stickerLayout holds nothing but views added by the sticker buttons.
		removeButton.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Example: after three stickers count is 2, and three taps remove index 2, then 1,
				// then 0, leaving count at -1.
				if(count>0)
				{
					stickerLayout.removeViewAt(count);
				}
				else if(count==0)
				{
					// Removing index 0 empties the sticker set, so the remove button is hidden as
					// well.
					stickerLayout.removeViewAt(count);
					removeButton.setVisibility(View.INVISIBLE);
				}
				else
				{
					// With count at -1 there is nothing to remove; returning here skips the
					// decrement, so count never drops below -1.
					return;
				}
				
				// Runs after either removing branch, keeping count equal to the new last index.
				count--;
			}
		});
       
		// The done button is the only caller of showInterstitialOrFinish in this class, so it is
		// the path that leads to the canvas being saved.
		doneButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                		// Whether the save happens now or after the ad closes is decided inside
                		// showInterstitialOrFinish.
                		showInterstitialOrFinish();
			}
		});	
	}
	
	/**
	 * Only forwards to the superclass; nothing is reloaded on resume, so the ads and stickers keep
	 * the state set in onCreate and by user clicks.
	 */
	@Override
	protected void onResume() 
	{
		super.onResume();
	}
	

}
