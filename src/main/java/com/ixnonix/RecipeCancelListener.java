/*
 * Dialog button handler for EditRecipeActivity that cancels and then dismisses its own dialog,
 * leaving the activity open.
 */
package com.ixnonix;

import android.content.DialogInterface;

class RecipeCancelListener
        implements android.content.DialogInterface.OnClickListener
{

	final EditRecipeActivity activity;
    RecipeCancelListener(EditRecipeActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id)
    {
           dialog.cancel();
		   dialog.dismiss();
    }
}
