/*
 * Dialog button handler for EditRecipeActivity that cancels and dismisses the dialog it belongs
 * to; the activity stays as it is.
 */
package com.ixnonix;

import android.content.DialogInterface;

class RecipeDismissListener
        implements android.content.DialogInterface.OnClickListener
{

	final EditRecipeActivity activity;
    RecipeDismissListener(EditRecipeActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id)
    {
  
				dialog.cancel();
				dialog.dismiss();
    }
}
