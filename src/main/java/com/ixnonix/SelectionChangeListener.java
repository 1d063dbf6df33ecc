/*
 * Mirrors each check or uncheck in the list selection dialog into the dashboard's selections array
 * at the tapped index.
 */
package com.ixnonix;

import android.content.DialogInterface;

	class SelectionChangeListener implements DialogInterface.OnMultiChoiceClickListener {

		public void onClick(DialogInterface dialog, int which, boolean isChecked) {

				activity.selections[which] = isChecked;
		}
		SelectionChangeListener(DashboardViewActivity activity) {
			this.activity = activity;
		}

		final DashboardViewActivity activity;

	}
