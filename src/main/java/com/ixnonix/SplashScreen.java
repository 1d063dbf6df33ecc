/*
 * Shows an animated splash image and starts a SplashThread, unless the static threadRunning flag
 * says one is already running. That flag is shared across instances, so recreating the activity
 * does not start a second thread, and this class only reads it. A result for request 1342 marks
 * the license check as finished, whatever its result code.
 */
package com.ixnonix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class SplashScreen extends Activity 
{
        protected boolean _active = true;
        boolean licenseCheckFinished = false;
        static boolean threadRunning = false;
        Context context;
 
        
        
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data)
		{
		
			if (requestCode == 1342)
			{
				// Set for any result code, including a cancelled one.
				licenseCheckFinished = true;		
			}
		}
        
        @Override
        public void onCreate(Bundle savedInstanceState) 
        {
                super.onCreate(savedInstanceState);
                context = this;
                
                setContentView(R.layout.splashscreen);
                ImageView splashImage = (ImageView) findViewById(R.id.splashImage);
                Animation testAnim = AnimationUtils.loadAnimation(context, R.anim.splashanim);
                splashImage.startAnimation(testAnim);

		if (!threadRunning) {
			SplashThread splash = new SplashThread(SplashScreen.this);
			splash.start();
		}
 
               	
        }
		
}
