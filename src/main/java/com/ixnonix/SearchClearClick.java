/*
 * Clear button of the search bar. It empties the text, drops filterValue, stops the button's
 * animation, hides the keyboard and rebuilds the search list.
 */
package com.ixnonix;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

class SearchClearClick
  implements View.OnClickListener
{
  private final ImageButton clearButton;
  final ShoppingListViewActivity activity;

  SearchClearClick(ShoppingListViewActivity activity, ImageButton clearButton)
  {
    this.activity = activity;
    this.clearButton = clearButton;
  }

  public void onClick(View v)
  {
    this.activity.searchEditText.setText("");
    this.activity.filterValue = null;
    this.clearButton.clearAnimation();
    ((InputMethodManager)this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.searchEditText.getWindowToken(), 0);

    // Both filterValue and firstTimeSearch are reset before the rebuild call, so the call runs
    // with no filter and with firstTimeSearch set to true.
    this.activity.firstTimeSearch = true;
    this.activity.setupExpandableListAdapterForSearch();
  }
}
