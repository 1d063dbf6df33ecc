/*
 * Copies the picked merchant's name into the manual retailer field, except when the "Other-Not in
 * list" entry is chosen; then the field is left for the user to type.
 */
package com.ixnonix;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

class MerchantSelectedListener implements AdapterView.OnItemSelectedListener {

    final CreateShoppingListActivity activity;

    MerchantSelectedListener(final CreateShoppingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

        // Unchecked cast: the spinner's adapter must be an ArrayAdapter of Strings.
        ArrayAdapter<String> adapter = (ArrayAdapter<String>) parent.getAdapter();
        String name = (String) adapter.getItem(pos);

        // The skip test reads merchantSpinner's current selection, not the adapter item at pos,
        // and the comparison ignores case.
        String merchantSelected = activity.merchantSpinner.getSelectedItem().toString();

        if (!merchantSelected.equalsIgnoreCase("Other-Not in list")) {
            activity.manualRetailerEntry.setText(name);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

}
