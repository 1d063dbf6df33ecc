/*
 * Handles the button on the invalid sync id dialog by shaking the id field on the sync settings
 * screen. The screen is reached through the owning click listener.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class SyncIdErrorListener implements DialogInterface.OnClickListener {
	final SyncIdClickListener owner;
	SyncIdErrorListener(SyncIdClickListener onClickListener){
		super();
		this.owner = onClickListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Animation shake = AnimationUtils.loadAnimation(this.owner.activity.context, R.anim.shake);
		this.owner.activity.userIdEditText .startAnimation(shake);
	}
}
