/*
 * Steps the name switcher forward one entry, sliding new text in from the right and old text out
 * left. The last name, or an empty array, does nothing, since the index must be below length minus
 * one. The animations are set before updateNameCounter runs.
 */
package com.ixnonix;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ScanNextNameClickListener implements View.OnClickListener 
{
    
	final ScanResultActivity activity;
	
	ScanNextNameClickListener(ScanResultActivity scanResultActivity) 
	{
		this.activity = scanResultActivity;
	}
	
	public void onClick(View v) 
	{
		if (activity.nameCounter < activity.itemNamesArray.length - 1)
		{
			
			Animation inAnimation = AnimationUtils.loadAnimation(activity.context, R.anim.slide_in_right);
			Animation outAnimation = AnimationUtils.loadAnimation(activity.context, R.anim.slide_out_left);
	           
	        activity.scanItemName.setInAnimation(inAnimation);
	        activity.scanItemName.setOutAnimation(outAnimation);
            
	        
            activity.updateNameCounter("next");
		}
    }
}
