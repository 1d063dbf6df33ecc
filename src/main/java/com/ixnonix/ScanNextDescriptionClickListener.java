/*
 * Steps the description switcher forward one entry, sliding new text in from the right and old
 * text out left. The last entry, or an empty array, does nothing, since the index must be below
 * length minus one. The animations are set before updateDescriptionCounter runs.
 */
package com.ixnonix;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ScanNextDescriptionClickListener implements View.OnClickListener 
{
    
	final ScanResultActivity activity;
	
	ScanNextDescriptionClickListener(ScanResultActivity scanResultActivity) 
	{
		this.activity = scanResultActivity;
	}
	
	public void onClick(View v) 
	{
		if (activity.descriptionCounter < activity.itemDescriptionArray.length - 1)
		{
			
			Animation inAnimation = AnimationUtils.loadAnimation(activity.context, R.anim.slide_in_right);
			Animation outAnimation = AnimationUtils.loadAnimation(activity.context, R.anim.slide_out_left);
	           
	        activity.scanItemDescription.setInAnimation(inAnimation);
	        activity.scanItemDescription.setOutAnimation(outAnimation);
            
            activity.updateDescriptionCounter("next");
		}
    }
}
