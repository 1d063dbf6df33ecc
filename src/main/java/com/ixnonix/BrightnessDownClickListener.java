/*
 * Each click lowers the window brightness by 5 on a 0–100 scale, never below 5, and applies it to
 * the activity's window as a 0–1 fraction.
 */
package com.ixnonix;

import android.view.View;

class BrightnessDownClickListener implements View.OnClickListener {
	final EditRewardCardActivity activity;

	BrightnessDownClickListener(final EditRewardCardActivity activity) {
		this.activity = activity;

	}

	public void onClick(View v) {
		// Example: a level of 8 drops to 3, is raised back to 5, and becomes screenBrightness
		// 0.05.
		activity.brightnessLevel -= 5f;
        if (activity.brightnessLevel < 5) {
        	activity.brightnessLevel = 5;
        }
        
        // change window attributes
        activity.lp = activity.window.getAttributes();
        activity.lp.screenBrightness = activity.brightnessLevel / 100.0f;
        activity.window.setAttributes(activity.lp);
        
        
	}
}
