/*
 * Shakes the name field when the duplicate-name alert's OK is pressed. It loads the shakeanim
 * animation with the given context and starts it on that EditText.
 */
package com.ixnonix;

import android.content.Context;
import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

class ShoppingListDuplicateNameDialogListener implements DialogInterface.OnClickListener {
	

	private final Context context;
	private final EditText nameEditText;
	/**
	 * Holds the save listener that built the dialog; the field is named activity but its type is
	 * that listener.
	 */
	final ShoppingListSaveClickListener activity;

	ShoppingListDuplicateNameDialogListener(ShoppingListSaveClickListener listener, Context context, EditText nameEditText) {
		this.activity = listener;
		this.context = context;
		this.nameEditText = nameEditText;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.shakeanim);
		this.nameEditText.startAnimation(animation);
	}
}
