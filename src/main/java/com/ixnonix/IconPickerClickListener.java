/*
 * Opens a two-button dialog for choosing a recipe icon, with the camera choice going to
 * IconCameraListener and the pick-image choice going to IconFilePickListener. Both listeners reach
 * EditRecipeActivity through this object's activity field.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

class IconPickerClickListener
  implements View.OnClickListener
{

	final EditRecipeActivity activity;
    private final Context context;

    IconPickerClickListener(EditRecipeActivity activity, Context context)
    {
    	this.activity = activity;
    	this.context = context;
    }

    public void onClick(View view)
    {
        AlertDialog alertDialog = (new android.app.AlertDialog.Builder(context)).setPositiveButton(R.string.use_camera_caption, new IconCameraListener(this, context)).setNeutralButton(R.string.pick_image_caption, new IconFilePickListener(this)).create();
        alertDialog.show();
        // This is changed after show(). The window is sized to 320 by 140 units scaled by screen
        // density, so at density 2.0 it becomes 640 by 280 pixels.
        android.view.WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
        wmlp.x = 0;
        wmlp.height = (int)(140F * activity.getResources().getDisplayMetrics().density);
        wmlp.width = (int)(320F * activity.getResources().getDisplayMetrics().density);
        alertDialog.getWindow().setAttributes(wmlp);
        // Puts the camera_small and folder drawables on the left of two of the buttons; getButton
        // is called after show, once the buttons exist.
        alertDialog.getButton(-1).setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.camera_small), null, null, null);
        alertDialog.getButton(-3).setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.folder), null, null, null);
    }
}
