package com.prilelin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashScreenActivity extends Activity {
	private boolean backPressed;
	private Handler handler;
	public boolean isBackPressed() {
		return backPressed;
	}

	public void setBackPressed(boolean backPressed) {
		this.backPressed = backPressed;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);
	      handler = new Handler();
	      // Waits 3000 ms, then closes the splash and opens AbayaActivity.
	      handler.postDelayed(new Runnable() {
	         @Override
	         public void run() {	   
	            finish();
	            // Back closes this screen, but the delayed task may fire before it is destroyed;
	            // this flag stops it from opening AbayaActivity then.
	            if(!isBackPressed()){
	            Intent intent = new Intent(SplashScreenActivity.this,AbayaActivity.class);
	            startActivity(intent);
	            }
	         }
	      }, 3000);
}
	
	@Override
	public void onBackPressed() {
		setBackPressed(true);
		super.onBackPressed();
		
		
	}

	@Override
	protected void onDestroy() {
		// A recreated screen posts its own task, so this one's must not open AbayaActivity too.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
}
