/*
 * Button handler for the duplicate recipe name dialog that SaveRecipeClickListener opens. On each
 * press it loads the shake animation and plays it on the name field that was passed in, pointing
 * the user at the input to change.
 */
package com.ixnonix;

import android.content.Context;
import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

class DuplicateNameShakeListener
  implements DialogInterface.OnClickListener
{

    DuplicateNameShakeListener(SaveRecipeClickListener form, Context context, EditText input)
    {
    	this.form = form;
    	this.context = context;
    	this.input = input;
    }

    public void onClick(DialogInterface dialog, int whichButton)
    {
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
        input.startAnimation(shake);
    }

    final SaveRecipeClickListener form;
    private final Context context;
    final EditText input;
}
