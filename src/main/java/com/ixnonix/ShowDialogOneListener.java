/*
 * Asks EditItemActivity to show its managed dialog with id 1, which the activity itself creates.
 */
package com.ixnonix;

import android.view.View;

class ShowDialogOneListener
  implements View.OnClickListener
{
    final EditItemActivity activity;

    ShowDialogOneListener(EditItemActivity activity)
    {
       this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.showDialog(1);
    }
}
