/*
 * Shows a full-screen splash image for one second, or until it is tapped, then opens
 * Start_Activity and finishes itself.
 */
package com.welbevex.picblendeffect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class Splash_Activity extends Activity {

	CountDownTimer splashTimer;
	ImageView splashImage;
	 
		
	@Override
	public void onBackPressed() {
		
		 super.onBackPressed();
		 // Cancelling stops onFinish from opening Start_Activity after the user has left.
		 splashTimer.cancel();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		 super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);
		
		splashImage = (ImageView)findViewById(R.id.splash);
		// One tick of one second, so onFinish runs once after that second.
		splashTimer = new CountDownTimer(1000, 1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
			
			}
			
			@Override
			public void onFinish() {
				
				startActivity(new Intent(Splash_Activity.this, Start_Activity.class));
				finish();
			}
		}.start();
		
	 splashImage.setOnClickListener(new View.OnClickListener() {
	 	
	 	@Override
	 	public void onClick(View v) {
	 		// The timer is cancelled first, so onFinish cannot open Start_Activity a second time.
	 		splashTimer.cancel();
	 		startActivity(new Intent(Splash_Activity.this, Start_Activity.class));
			finish();
	 		
	 	}
	 });
	 
		
	}
}
