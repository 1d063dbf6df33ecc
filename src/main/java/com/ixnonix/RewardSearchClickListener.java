/*
 * Opens the retailer search from the rewards screen for a result, putting the fromView extra set
 * to RewardViewActivity in the launch bundle.
 */
package com.ixnonix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class RewardSearchClickListener implements View.OnClickListener 
{
    
	final RewardViewActivity activity;
	
	RewardSearchClickListener(RewardViewActivity rewardViewActivity) 
	{
		this.activity = rewardViewActivity;
	}
	
	public void onClick(View v) 
	{

		Intent intent = new Intent(activity, RetailerSearch.class);

		Bundle bundle = new Bundle();

		bundle.putString("fromView", "RewardViewActivity");
		
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 1339);

	}
}
