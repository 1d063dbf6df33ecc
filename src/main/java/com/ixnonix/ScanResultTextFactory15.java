/*
 * Supplies the views a ViewSwitcher swaps between: each call builds a new centered white TextView
 * at size 15, which setTextSize reads as scaled pixels.
 */
package com.ixnonix;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

class ScanResultTextFactory15 implements ViewSwitcher.ViewFactory
{
	final ScanResultActivity activity;
	
	ScanResultTextFactory15(ScanResultActivity scanResultActivity) 
	{
		this.activity = scanResultActivity;
	}

	public View makeView() 
	{
		TextView t = new TextView(activity.context);
		t.setGravity(Gravity.CENTER);
		t.setTextSize(15);
        t.setTextColor(Color.WHITE);
		return t;
	}
}
