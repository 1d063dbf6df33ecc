/*
 * Handles the pick-image choice: it records the row's item as photoEditCartVO and asks an app
 * handling the OpenIntents PICK_FILE action to choose a file, with title and button text extras,
 * under request code 1.
 */
package com.ixnonix;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.ixnonix.model.ShoppingItem;

class PickImageOptionListener implements DialogInterface.OnClickListener {
    final PhotoClickListener2 photoListener;
    private final ShoppingItem cartVO;

    PickImageOptionListener(PhotoClickListener2 photoListener, ShoppingItem cartVO) {
        this.photoListener = photoListener;
        this.cartVO = cartVO;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Set before launching, so it stays set even when no app handles the request.
        photoListener.adapter.activity.photoEditCartVO = cartVO;

        Intent intent = new Intent("org.openintents.action.PICK_FILE");
        intent.setData(Uri.parse("file://" + ""));
        intent.putExtra("org.openintents.extra.TITLE", photoListener.adapter.activity.getString(R.string.select_image));
        intent.putExtra("org.openintents.extra.BUTTON_TEXT", photoListener.adapter.activity.getString(R.string.select_text));

        // With no app handling the action, nothing opens and a message says so.
        try {
            photoListener.adapter.activity.startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(photoListener.adapter.activity, "No file manager app is installed to pick an image", Toast.LENGTH_LONG).show();
        }
    }

}
