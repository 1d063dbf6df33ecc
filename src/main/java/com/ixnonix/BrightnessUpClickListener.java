/*
 * Each click raises the window brightness by 5 on a 0–100 scale, capped at 100, and writes it to
 * the activity's window as a 0–1 fraction.
 */
package com.ixnonix;

import android.view.View;

class BrightnessUpClickListener implements View.OnClickListener {
	final EditRewardCardActivity activity;

	BrightnessUpClickListener(final EditRewardCardActivity activity) {
		this.activity = activity;

	}

	public void onClick(View v) {
		// Example: 98 goes to 103, is capped to 100, and becomes screenBrightness 1.0. The
		// window's other attributes are kept because lp is read from the window before the change.
		activity.brightnessLevel += 5f;
        if (activity.brightnessLevel > 100) {
        	activity.brightnessLevel = 100;
        }
        
        // change window attributes
        activity.lp = activity.window.getAttributes();
        activity.lp.screenBrightness = activity.brightnessLevel / 100.0f;
        activity.window.setAttributes(activity.lp);
        
        
	}
}
