/*
 * Opens a two-choice dialog when an edit-mode row's photo icon is tapped: camera or pick image,
 * handled by CameraOptionListener and PickImageOptionListener. Before the dialog shows, it stores
 * the tapped ImageView and a file id for the item on the activity, where the camera option reads
 * the id.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixnonix.model.ShoppingItem;

class PhotoClickListener2 implements View.OnClickListener {

    final CartListAdapter adapter;
    private final ShoppingItem cartVO;

    PhotoClickListener2(CartListAdapter cartListAdapter, ShoppingItem cartVO) {
        this.adapter = cartListAdapter;
        this.cartVO = cartVO;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.tempPhotoImage = (ImageView)v;
        // The id joins three longs as decimal text, e.g. quantity 12, merchant 3 and subcategory
        // 45 give "12345".
        adapter.activity.fileId = (Long.toString(cartVO.getQuantity()) + Long.toString(cartVO.getMerchantId()) + Long.toString(cartVO.getSubCategoryId()));

        AlertDialog dialog = new AlertDialog.Builder(adapter.activity.context)
                .setPositiveButton("Use Camera",
                        new CameraOptionListener(this, cartVO))
                .setNeutralButton("Pick Image",
                        new PickImageOptionListener(this, cartVO))
                .create();
        dialog.show();
        // The size is changed after show(), once the dialog window exists: 320 by 140 dp scaled by
        // density.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.x = 0;
        layoutParams.height = (int)(140 * adapter.activity.getResources().getDisplayMetrics().density);
        layoutParams.width = (int)(320 * adapter.activity.getResources().getDisplayMetrics().density);
        dialog.getWindow().setAttributes(layoutParams);

        // getButton returns the buttons only after show() has created them, so the icons are added
        // here.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setCompoundDrawablesWithIntrinsicBounds(
                        adapter.activity.context.getResources().getDrawable(R.drawable.defaultphoto),
                        null, null, null);
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
                .setCompoundDrawablesWithIntrinsicBounds(
                        adapter.activity.context.getResources().getDrawable(R.drawable.galleryicon),
                        null, null, null);


    }
}
