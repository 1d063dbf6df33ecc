/*
 * Click handler that clears the retailer search text field by setting its text to an empty string.
 */
package com.ixnonix;

import android.view.View;

class ClearSearchClickListener2 implements View.OnClickListener
{
	final RetailerSearch search;

	ClearSearchClickListener2(RetailerSearch retailerSearch)
	{
		this.search = retailerSearch;
	}

	public void onClick(View v 

	)
	{
		search.textView.setText("");
	}
}
