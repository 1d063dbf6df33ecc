/*
 * Opens the link of one price row in whatever app the system picks for viewing it.
 */
package com.ixnonix;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.google.a.a.a.a.a.a_2;

class UrlClickListener implements View.OnClickListener{	
	final PriceListAdapter adapter;
	private final int position;

	UrlClickListener(final PriceListAdapter p_adapter, int p_position){
		this.adapter = p_adapter;
		this.position = p_position;
	}
	@Override
	public void onClick(View view) {
		String link = ((a_2) adapter.resultActivity.itemPrices.get(position)).f();
		Uri url;	        
		try {
			if(!link.toLowerCase().startsWith("http://") && !link.toLowerCase().startsWith("https://")){
				url = Uri.parse("http://" +link);
			}
			else{
				url = Uri.parse(link);
			}
			Intent intent = new Intent(Intent.ACTION_VIEW, url);
			adapter.resultActivity.startActivity(intent);
		}
		catch (Exception e){
			Log.w("UrlClickListener", "Could not open item link", e);
		}
	}					

}
