/*
 * Handles the OK button of LinkSyncHandler's -4 dialog by loading myanimation2 and starting it on
 * the settings screen's user id field as the dialog closes.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ShakeAnimationListener implements DialogInterface.OnClickListener {
    final LinkSyncHandler handler;

    ShakeAnimationListener(LinkSyncHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Animation animation1 = AnimationUtils.loadAnimation(handler.activity.context, R.anim.myanimation2);
        handler.activity.userIdEditText.startAnimation(animation1);
    }

}
