/*
 * Opens the item screen in scan-results mode under request code 1342. It passes the extra type set
 * to "scanResults" instead of a category id and name.
 */
package com.ixnonix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class AisleScanResultsClickListener implements View.OnClickListener {

	private final AisleViewActivity activity;
	
	AisleScanResultsClickListener(AisleViewActivity aisleViewActivity){
		this.activity = aisleViewActivity;
	}
	
	@Override
	public void onClick(View v) {
		Intent scanResults = new Intent(this.activity, ItemViewActivity.class);
		Bundle b0 = new Bundle();
		b0.putString("type","scanResults");
        scanResults.putExtras(b0);
        this.activity.startActivityForResult(scanResults, 1342);
	}

}
