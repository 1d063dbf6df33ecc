/*
 * Steps the name switcher back one entry, sliding new text in from the left and old text out
 * right. At index 0 nothing happens, so the first name is never passed. The animations are set
 * before updateNameCounter runs with previous.
 */
package com.ixnonix;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ScanPrevNameClickListener implements View.OnClickListener 
{
    
	final ScanResultActivity activity;
	
	ScanPrevNameClickListener(ScanResultActivity scanResultActivity) 
	{
		this.activity = scanResultActivity;
	}
	
	public void onClick(View v) 
	{
		if (activity.nameCounter > 0)
		{	
			Animation inAnimation = AnimationUtils.loadAnimation(activity.context, R.anim.slide_in_left);
            Animation outAnimation = AnimationUtils.loadAnimation(activity.context, R.anim.slide_out_right);
               
            activity.scanItemName.setInAnimation(inAnimation);
            activity.scanItemName.setOutAnimation(outAnimation);
            
			activity.updateNameCounter("previous");
		}
    }
}
