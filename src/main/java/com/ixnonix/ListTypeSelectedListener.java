/*
 * Switches the activity between three entry forms when a list type is picked. The chosen label is
 * compared, ignoring case, with the retailer, generic and recipe labels. On a match exactly one of
 * the three layouts becomes visible and the other two are gone. A label matching none of them
 * leaves the visibility unchanged.
 */
package com.ixnonix;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class ListTypeSelectedListener implements AdapterView.OnItemSelectedListener {

    final CreateShoppingListActivity activity;
    /**
     * Must be in the same order as the spinner's adapter, because pos indexes this list directly.
     */
    private final List items;

    ListTypeSelectedListener(final CreateShoppingListActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

        // Elements must be Strings; a null entry falls through every branch.
        String listType = (String) items.get(pos);
        if (listType != null && listType.equalsIgnoreCase(activity.getString(R.string.retailer_label))) {
            activity.retailerLayout.setVisibility(View.VISIBLE);
            activity.genericLayout.setVisibility(View.GONE);
            activity.recipeLayout.setVisibility(View.GONE);

        } else if (listType != null && listType.equalsIgnoreCase(activity.getString(R.string.generic_label))) {
            activity.retailerLayout.setVisibility(View.GONE);
            activity.genericLayout.setVisibility(View.VISIBLE);
            activity.recipeLayout.setVisibility(View.GONE);
        } else if (listType != null && listType.equalsIgnoreCase(activity.getString(R.string.recipe_label))) {
            activity.retailerLayout.setVisibility(View.GONE);
            activity.genericLayout.setVisibility(View.GONE);
            activity.recipeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty selection keeps whatever layout is currently shown.
     */
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
