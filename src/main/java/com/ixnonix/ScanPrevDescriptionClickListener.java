/*
 * Steps the description switcher back one entry, sliding new text in from the left and old text
 * out right. At index 0 nothing happens, so the first description is never passed. The animations
 * are set before updateDescriptionCounter runs with previous.
 */
package com.ixnonix;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ScanPrevDescriptionClickListener implements View.OnClickListener 
{
    
	final ScanResultActivity activity;
	
	ScanPrevDescriptionClickListener(ScanResultActivity scanResultActivity) 
	{
		this.activity = scanResultActivity;
	}
	
	public void onClick(View v) 
	{
		if (activity.descriptionCounter > 0)
		{
			
			Animation inAnimation = AnimationUtils.loadAnimation(activity.context, R.anim.slide_in_left);
            Animation outAnimation = AnimationUtils.loadAnimation(activity.context, R.anim.slide_out_right);
               
            activity.scanItemDescription.setInAnimation(inAnimation);
            activity.scanItemDescription.setOutAnimation(outAnimation);
            
            activity.updateDescriptionCounter("previous");
		}
    }
}
