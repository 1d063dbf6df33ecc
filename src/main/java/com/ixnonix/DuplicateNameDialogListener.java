/*
 * Positive-button handler of the duplicate-list-name dialog. It plays the shake animation on the
 * name field so the user sees which input to change. It loads the animation through the editor's
 * context.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

class DuplicateNameDialogListener implements android.content.DialogInterface.OnClickListener {
	final EditGenericSaveListener parentListener;
	private final EditText nameField;

	DuplicateNameDialogListener(EditGenericSaveListener editgenericsavelistener, EditText paramEditText) {
		parentListener = editgenericsavelistener;
		nameField = paramEditText;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		Animation shake = AnimationUtils.loadAnimation(parentListener.activity.context, R.anim.shake);
		nameField.startAnimation(shake);
	}
}
