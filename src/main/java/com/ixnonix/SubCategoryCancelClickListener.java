/*
 * Finishes the subcategory editing activity on any click, saving nothing and setting no result
 * here.
 */
package com.ixnonix;

import android.view.View;

class SubCategoryCancelClickListener implements View.OnClickListener {
	
	SubCategoryCancelClickListener(EditSubCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}

	final EditSubCategoryActivity activity;
}
