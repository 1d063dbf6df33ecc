/*
 * Asks EditItemActivity to show its managed dialog with id 3, which the activity itself creates.
 */
package com.ixnonix;

import android.view.View;

class ShowDialogThreeListener
  implements View.OnClickListener
{

    ShowDialogThreeListener(EditItemActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.showDialog(3);
    }

    final EditItemActivity activity;
}
