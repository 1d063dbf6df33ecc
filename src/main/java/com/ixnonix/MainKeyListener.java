/*
 * Dialog key listener that returns false for every key, so each key event goes on to the dialog's
 * default handling.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.view.KeyEvent;

class MainKeyListener implements DialogInterface.OnKeyListener {
	final MainActivity activity;

	MainKeyListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}
}
