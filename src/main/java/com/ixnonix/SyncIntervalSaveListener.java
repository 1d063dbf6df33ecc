/*
 * Saves the poll interval chosen in the spinner through the activity's DAO, then closes the
 * settings screen.
 */
package com.ixnonix;

import android.view.View;
import android.widget.Spinner;

class SyncIntervalSaveListener implements View.OnClickListener {
	private final SyncSettingsActivity activity;
	private final Spinner spinner;
	
	SyncIntervalSaveListener(SyncSettingsActivity ssActivity, Spinner spinner){
		super();
		this.activity = ssActivity;		
		this.spinner = spinner;
	}

	@Override
	public void onClick(View v) {	
		
		int interval = 60000;
		
		// Positions 0 to 4 map to 30000, 60000, 120000, 180000 and 300000. Any other position
		// keeps the default 60000, the same as position 1. Example: position 3 stores 180000.
		if(spinner.getSelectedItemPosition()==0){
			interval = 30000;
		}else if(spinner.getSelectedItemPosition()==1){
			interval = 60000;
		}else if(spinner.getSelectedItemPosition()==2){
			interval = 120000;
		}else if(spinner.getSelectedItemPosition()==3){
			interval = 180000;
		}else if(spinner.getSelectedItemPosition()==4){
			interval = 300000;
		}
		this.activity.commonDAO.setPollInterval(interval);
		this.activity.finish();
		
	}

}
