/*
 * Dialog button handler that plays the shake animation on the item name field of EditItemActivity,
 * loading the animation resource afresh on each press.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ItemNameShakeListener
  implements DialogInterface.OnClickListener
{
  final EditItemActivity activity;

  ItemNameShakeListener(EditItemActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(DialogInterface dialog, int whichButton) {
    Animation shake = AnimationUtils.loadAnimation(this.activity.context, R.anim.shake);
    this.activity.itemNameEditText.startAnimation(shake);
  }
}
