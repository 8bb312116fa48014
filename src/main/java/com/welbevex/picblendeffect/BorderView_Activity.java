/*
 * Lets the user put a solid border of chosen color and thickness around the image in
 * Photo_Editor.baseBitmap. onCreate draws an initial border at the default width and color. The
 * seek bar changes the width and the color dialog changes the color, and each change rebuilds the
 * result from the untouched original through addBorder. Holding compare shows the original, and
 * Done writes the bordered bitmap back to Photo_Editor.baseBitmap and finishes.
 */
package com.welbevex.picblendeffect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

public class BorderView_Activity extends Activity {

	Bitmap originalBitmap,resultBitmap;
	ImageView imageView;
	RelativeLayout headerLayout;
	RelativeLayout footerLayout;
	RelativeLayout relLayout;
	TextView headerText;
	Button compareButton ;
	Button doneButton ;
	Button colorButton ;
	SeekBar seekBar;
	Typeface titleTypeface,bodyTypeface;
	Animation showAnimation,hideAnimation;
	/**
	 * Current border color and width in pixels. Every addBorder call reads both, so each control
	 * changes one and keeps the other.
	 */
	int  borderColor =  0xFF999999 ; 
	int borderWidth = 5 ;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_borber);

		headerLayout = (RelativeLayout) findViewById(R.id.header);
		relLayout = (RelativeLayout) findViewById(R.id.rel);	
		footerLayout = (RelativeLayout) findViewById(R.id.footer);  
		footerLayout.setVisibility(View.INVISIBLE);
		imageView = (ImageView) findViewById(R.id.image);  
		doneButton = (Button) findViewById(R.id.done);
		colorButton = (Button) findViewById(R.id.color_button); 
		seekBar = (SeekBar) findViewById(R.id.seek);
		headerText = (TextView) findViewById(R.id.headertext);
		compareButton = (Button) findViewById(R.id.compare);  
		
		showAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bottom_up);
		hideAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bottom_down);
			 
		footerLayout.setVisibility(View.VISIBLE);
		footerLayout.startAnimation(showAnimation);
		
		originalBitmap = Photo_Editor.baseBitmap;
		resultBitmap =  Photo_Editor.baseBitmap;
	 	resultBitmap = addBorder(originalBitmap, borderWidth, borderColor);
	 	
	 	imageView.setImageBitmap(resultBitmap);
	 	// Width range is 0 to 100. setProgress runs before the listener is attached, so it
	 	// triggers no redraw; the first image comes from the addBorder call above.
	 	seekBar.setMax(100);
	 	seekBar.setProgress(borderWidth);
	 	
	 	titleTypeface = Typeface.createFromAsset(getAssets(), "kalinga.ttf");
		bodyTypeface = Typeface.createFromAsset(getAssets(), "FontRobotoRegular.ttf");
		headerText.setTypeface(bodyTypeface);  
		compareButton.setTypeface(titleTypeface);
		
		colorButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// The picker opens preset to the current color. Cancelling leaves both the color
				// and the image unchanged.
				new yuku.ambilwarna.AmbilWarnaDialog(BorderView_Activity.this, borderColor, new yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener() {
	                        @Override
	                        public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {
	                                  }
							
	                        @Override
	                        public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) { 
	                              // the chosen color redraws the border
	                        	borderColor = color;
	                        	resultBitmap = addBorder(originalBitmap, borderWidth, borderColor);
	                        	imageView.setImageBitmap(resultBitmap);
	                               } 
	                       }).show();		 
				
			}
		}); 
		
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() { 
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) { 
				// Fires on every step of a drag, allocating a new bitmap each time. Progress 0
				// gives a bitmap the same size as the original with no visible border.
				borderWidth = progress;
				
				resultBitmap = addBorder(originalBitmap, borderWidth, borderColor);
				
				imageView.setImageBitmap(resultBitmap);
			}
		});

		doneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) { 

				// Done hands the result back directly, with no ad step.
				Photo_Editor.baseBitmap =  resultBitmap;
				BorderView_Activity.this.finish();
			}
		});	 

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
				// Consuming the touch makes the release event arrive here, which restores the
				// bordered image.
				return true;
			} 
		                
		});
	}
	
	/**
	 * Grows the canvas instead of covering the image: a 400x300 source with width 5 becomes
	 * 410x310 filled with borderColor. The source is then drawn at (5,5), leaving a 5-pixel band
	 * on every side. The new bitmap uses the source's config.
	 */
	private Bitmap addBorder(Bitmap resource,int borderWidth,int borderColor ) {
		
					int wid = resource.getWidth();
					int hi = resource.getHeight(); 
					Bitmap dstBmp = Bitmap.createBitmap(wid + borderWidth * 2,hi + borderWidth * 2, resource.getConfig());
					Canvas canvas = new Canvas(dstBmp);   canvas.drawColor(borderColor);
					canvas.drawBitmap(resource, borderWidth, borderWidth,null);
					return dstBmp;
		
	}	

	@Override
	protected void onResume() { 
		super.onResume(); 
	}
}
