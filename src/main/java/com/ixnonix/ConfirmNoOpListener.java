/*
 * Dialog button handler holding an EditItemActivity; its onClick is empty, so a press runs no code
 * here.
 */
package com.ixnonix;

import android.content.DialogInterface;

class ConfirmNoOpListener
  implements DialogInterface.OnClickListener
{
    final EditItemActivity activity;

    ConfirmNoOpListener(EditItemActivity activity)
    {
    	this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

    
}
