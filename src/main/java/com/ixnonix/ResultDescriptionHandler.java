/*
 * Runs after a background fetch. It closes the progress dialog and copies the "description" entry
 * of the activity's result map into cartStateHolder.
 */
package com.ixnonix;

import android.os.Handler;
import android.os.Message;

class ResultDescriptionHandler extends Handler
{
  final ShoppingListViewActivity activity;

  ResultDescriptionHandler(ShoppingListViewActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    this.activity.pd.dismiss();

    String desc = null;

    // A null result stores null, which clears any earlier description.
    if (this.activity.result != null) {
      desc = (String)this.activity.result.get("description");
    }

    this.activity.cartStateHolder.setDescription(desc);
  }
}
