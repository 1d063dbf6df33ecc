/*
 * Saves a merchant's card barcode. Text that is blank after trimming opens a dialog and nothing is
 * saved.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

class EditBarcodeSaveListener implements android.view.View.OnClickListener {
	final EditBarcodeActivity activity;
	private final EditText barcodeField;

	EditBarcodeSaveListener(EditBarcodeActivity editbarcodeactivity, EditText paramEditText) {
		activity = editbarcodeactivity;
		barcodeField = paramEditText;
	}

	public void onClick(View v) {
		if (barcodeField.getText().toString().trim().equals("")) {
			activity.ad = (new android.app.AlertDialog.Builder(activity.context)).setTitle(R.string.card_number_empty_title).setMessage(R.string.card_number_empty_message)
					.setPositiveButton(R.string.default_positive_button_caption_string, new EmptyBarcodeDialogListener(this)).create();
			activity.ad.show();
		} else {
			// The untrimmed text is stored and returned, so " 123 " keeps its spaces. Only the
			// emptiness check trims.
			activity.commonDAO.updateMerchantBarcode(activity.merchantId, barcodeField.getText().toString(), "");
			Intent i = new Intent();
			i.putExtra("barcode", barcodeField.getText().toString());
			// The caller reads the saved value from the "barcode" extra of the RESULT_OK (-1)
			// result.
			activity.setResult(-1, i);
			activity.finish();
		}

	}
}
