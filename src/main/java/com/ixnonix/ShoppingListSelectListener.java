/*
 * Switches the default shopping list when a radio button is picked: looks up the item in
 * shoppingMap by the checked id, shows its name, stores its id as the default list, closes the
 * panel with animation, finishes this activity and opens MainActivity with tabId 3.
 */
package com.ixnonix;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.ixnonix.model.GroceryItem;

import org.miscwidgets.widget.Panel;

class ShoppingListSelectListener implements RadioGroup.OnCheckedChangeListener{
	
	final ScanViewActivity activity;
	private final Panel panel;

	ShoppingListSelectListener(final ScanViewActivity p_activity, Panel p_panel){
		this.activity = p_activity;
		this.panel = p_panel;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// RadioGroup reports -1 when the selection is cleared; that case and ids missing from
		// shoppingMap are ignored.
		if (checkedId != -1)
		{
			GroceryItem item = (GroceryItem) activity.shoppingMap.get(checkedId);
			if (item != null)
			{
				activity.shoppingListTextView.setText(item.getName());
				activity.commonDAO.setDefaultListId(item.getItemId());
				panel.setOpen(false, true);
				activity.finish();
				Intent intent = new Intent(activity, MainActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("tabId", 3);
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 1339);
				
			}
		}
		
	}

}
