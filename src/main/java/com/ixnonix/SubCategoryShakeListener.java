/*
 * Dialog button handler that plays the shake animation on the sub-category spinner of
 * EditItemActivity, drawing the user back to that choice.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class SubCategoryShakeListener
  implements DialogInterface.OnClickListener
{
  final EditItemActivity activity;

  SubCategoryShakeListener(EditItemActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(DialogInterface dialog, int whichButton) {
    Animation shake = AnimationUtils.loadAnimation(this.activity.context, R.anim.shake);
    this.activity.subCategorySpinner.startAnimation(shake);
  }
}
