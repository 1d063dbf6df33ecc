/*
 * Button handler for the missing-name dialog of SaveRecipeClickListener; its empty onClick leaves
 * the recipe form open and unchanged.
 */
package com.ixnonix;

import android.content.DialogInterface;

class EmptyNameDialogListener
  implements DialogInterface.OnClickListener
{

    EmptyNameDialogListener(SaveRecipeClickListener form)
    {
    	 
    	this.form = form;
    }

    public void onClick(DialogInterface dialog, int whichButton)
    {
    }
     final SaveRecipeClickListener form;
}
