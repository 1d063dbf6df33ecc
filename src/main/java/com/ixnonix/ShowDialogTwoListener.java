/*
 * Asks EditItemActivity to show its managed dialog with id 2, which the activity itself creates.
 */
package com.ixnonix;

import android.view.View;

class ShowDialogTwoListener
  implements View.OnClickListener
{
    final EditItemActivity activity;

    ShowDialogTwoListener(EditItemActivity activity)
    {
      this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.showDialog(2);
    }
}
