/*
 * Handles a tap on the retailer photo. When hasIcon is "Y" in any letter case, it shows a progress
 * dialog in pd and runs the activity as a Runnable on a new thread, with threadId set to 1 before
 * the start. Otherwise it offers a dialog. The positive button hands off to the camera capture
 * listener and the neutral button to the file picker listener.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

class PhotoClickListener implements View.OnClickListener {
	final EditRetailerActivity activity;
	private final Context context;

	PhotoClickListener(EditRetailerActivity activity, Context context){
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(View v) {


		if (activity.hasIcon != null && activity.hasIcon.equalsIgnoreCase("Y"))
		{
			activity.threadId = 1;
			activity.pd = ProgressDialog.show(context,
					activity.getString(R.string.main_loading_please_wait),
					activity.getString(R.string.main_update_icon_loading), false, true);
			Thread iconThread = new Thread(activity);
			iconThread.start();
		}
		else
		{

			AlertDialog alertDialog = new AlertDialog.Builder(context).setPositiveButton(R.string.dialog_cancel, new CameraCaptureDialogListener(this, context)).setNeutralButton(R.string.dialog_photo_select, new FilePickerDialogListener(this)).create();
			alertDialog.show();

			WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();

			wmlp.x = 0;   //x position
			// Sizes are given in density-independent units and scaled. At density 2.0 the dialog
			// becomes 640 pixels wide and 280 pixels high.
			wmlp.height = (int) (140 * activity.getResources().getDisplayMetrics().density);
			wmlp.width = (int) (320 * activity.getResources().getDisplayMetrics().density);

			alertDialog.getWindow().setAttributes(wmlp);

			// An AlertDialog's buttons exist only after show(), so the icons are set last.
			alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.camera_mountable), null, null, null);
			alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.picture), null, null, null);

		}
	}
}
