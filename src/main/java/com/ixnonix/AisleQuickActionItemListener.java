package com.ixnonix;

import android.content.Intent;
import android.os.Bundle;

import ui.quickaction.widget.QuickActionItemListener;
import ui.quickaction.widget.QuickActionView;

import com.ixnonix.database.Utility;

class AisleQuickActionItemListener implements QuickActionItemListener {

	private final AisleViewActivity activity;
	
	AisleQuickActionItemListener(AisleViewActivity aisleViewActivity){
		this.activity = aisleViewActivity;
	}
	
	@Override
	public void onItemClick(QuickActionView quickAction2, int pos,
						int actionId) {					
		
		this.activity.quickAction2.getActionItem(pos);
		// Only action ids 3, 4 and 5 are handled. Any other id is ignored.
		if (actionId == 3) {

			// Aisle data is reloaded for the current default list every time. The selections array
			// is sized to match it before it is filled in.
			this.activity.aisleData = this.activity.shoppingListDAO.getAisleData(this.activity.defaultListId);
			
			this.activity.aisleNames = this.activity.getAisleNames(this.activity.aisleData);
			this.activity.selections = new boolean[this.activity.aisleData.size()];

			this.activity.setAisleSelections(this.activity.aisleData, this.activity.selections);
			
			// A fresh random dialog id each time makes Activity.showDialog call onCreateDialog
			// again instead of reusing a cached dialog.
			this.activity.showDialog(Utility.randomId());
		

		}  else if(actionId == 4){
			
			Intent itemIntent1 = new Intent(this.activity, AisleReorder.class);
			Bundle b1 = new Bundle();
			// "general" is passed as the reorder type under the "reorderType" key.
			b1.putString("reorderType", "general");
			itemIntent1.putExtras(b1);
			this.activity.startActivityForResult(itemIntent1, 1339);
			
		} else if(actionId == 5){
			Intent itemIntent4 = new Intent(this.activity, HistoryViewActivity.class);
			this.activity.startActivityForResult(itemIntent4, 1342);
		}
		
		
	}

}
