/*
 * Click handler that finishes EditRecipeActivity at once, without saving any of the recipe form's
 * fields.
 */
package com.ixnonix;

import android.view.View;

class CancelRecipeClickListener
  implements View.OnClickListener
{
    final EditRecipeActivity activity;

    CancelRecipeClickListener(EditRecipeActivity activity)
    {
       this.activity = activity;
    }

    public void onClick(View view)
    {
    		activity.finish();
    }
}
