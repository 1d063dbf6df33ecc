/*
 * Shows a small chooser with a camera button and a "Pick Image" button. Each button hands off to
 * its own listener.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

class GenericImagePickerListener implements android.view.View.OnClickListener {
	final EditGenericActivity activity;

	GenericImagePickerListener(EditGenericActivity editgenericactivity) {
		activity = editgenericactivity;
	}

	public void onClick(View v) {
		AlertDialog alert = new android.app.AlertDialog.Builder(activity.context)
				.setPositiveButton(R.string.use_camera_caption, new CameraCaptureListener(this))
				.setNeutralButton("Pick Image", new FilePickerListener(this)).create();
		alert.show();
		// The window is sized to 320 by 140 dp, with x set to 0. At density 2.0 that is 640 by 280
		// pixels.
		WindowManager.LayoutParams wmlp = alert.getWindow().getAttributes();
		float scale = activity.getResources().getDisplayMetrics().density;
		wmlp.x = 0;
		wmlp.height = (int) (140F * scale);
		wmlp.width = (int) (320F * scale);
		alert.getWindow().setAttributes(wmlp);

		// Button -1 is the positive (camera) button and gets the camera icon. Button -3 is the
		// neutral "Pick Image" button and gets the folder icon. The buttons are looked up after
		// show().
		Button positiveBtn = alert.getButton(-1);
		positiveBtn.setCompoundDrawablesWithIntrinsicBounds(activity.context.getResources().getDrawable(R.drawable.camera_small), null, null, null);

		Button negButton = alert.getButton(-3);
		negButton.setCompoundDrawablesWithIntrinsicBounds(activity.context.getResources().getDrawable(R.drawable.folder), null, null, null);

	}
}
