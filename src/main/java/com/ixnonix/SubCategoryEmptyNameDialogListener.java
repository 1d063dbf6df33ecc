/*
 * Shakes the name field with the shakeanim animation when the empty-name alert's OK is pressed.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

class SubCategoryEmptyNameDialogListener implements DialogInterface.OnClickListener {

	private final EditText nameEditText;
	final SubCategorySaveClickListener activity;
	
	SubCategoryEmptyNameDialogListener(SubCategorySaveClickListener listener, EditText nameEditText) {
		this.activity = listener;
		this.nameEditText = nameEditText;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		// The context is the edit activity's, reached through the save listener, so that
		// activity's context must be set before this runs.
		Animation animation = AnimationUtils.loadAnimation(this.activity.activity.context, R.anim.shakeanim);
		this.nameEditText.startAnimation(animation);
	}
}
