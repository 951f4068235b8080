package com.prilelin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashScreenActivity extends Activity {
	private boolean backPressed;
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
	      Handler handler = new Handler();
	      // Waits 3000 ms, then closes the splash and opens AbayaActivity.
	      handler.postDelayed(new Runnable() {
	         @Override
	         public void run() {	   
	            finish();
	            // Back closes this screen, but the delayed task still fires; this flag stops it
	            // from opening AbayaActivity afterwards.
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
	
}
