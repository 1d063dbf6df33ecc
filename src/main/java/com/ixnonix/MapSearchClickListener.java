/*
 * Opens a map search for the store name near the device's last known position. It picks the best
 * enabled location provider with fine accuracy and reverse-geocodes that position to one address.
 * It then appends the address's city and state to the name in a geo URI. If the lookup or launch
 * throws, it waits one second and tries once more. No provider, no last location, or a second
 * failure shows dialog 3.
 */
package com.ixnonix;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;

import java.util.List;

class MapSearchClickListener implements View.OnClickListener {
	final EditRetailerActivity activity;

	MapSearchClickListener(EditRetailerActivity editRetailerActivity) {
		this.activity = editRetailerActivity;
	}

	public void onClick(View v) {
		String query = activity.retailerNameEditText.getText().toString().trim();

			Geocoder gcd = new Geocoder(activity);

			LocationManager locationManager = (LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);

			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			criteria.setAltitudeRequired(false);
			criteria.setBearingRequired(false);
			criteria.setSpeedRequired(false);
			criteria.setCostAllowed(true);
			criteria.setPowerRequirement(Criteria.NO_REQUIREMENT);

			// The true argument limits the choice to enabled providers, so null here means no
			// enabled provider fits.
			String providername = locationManager.getBestProvider(criteria, true);

			if (providername != null){
				Location myLocation = locationManager.getLastKnownLocation(providername);
				if (myLocation != null){
					try {
						// An empty address list makes get(0) throw, which sends control to the
						// retry below like any other failure.
						List<Address> addresses = gcd.getFromLocation(myLocation.getLatitude(), myLocation.getLongitude(), 1);

						String city = addresses.get(0).getLocality() != null ? addresses.get(0).getLocality() : "";
						// Spaces become plus signs so each part fits the query string; a missing
						// city or state becomes an empty part.
						city = city.replace(" ", "+");

						String state = addresses.get(0).getAdminArea() != null ? addresses.get(0).getAdminArea() : "";
						state = state.replace(" ", "+");

						query = query.replace( " ", "+" );
						// Example: the name "Joe & Co", city "San Jose" and state "California"
						// give geo:0,0?q=Joe+and+Co+San+Jose+California.
						String qString = new String(query).replace("&", "and");
						Uri uri = Uri.parse("geo:0,0?q="+ 
								qString + "+" + city + "+" + state);

						activity.startActivity(new Intent(android.content.Intent.ACTION_VIEW, uri));
					}
					catch (Exception ex){
						try{
							// Blocks the click handler's thread for one second before the single
							// retry, which repeats the same steps.
							Thread.sleep(1000);
							List<Address> addresses = gcd.getFromLocation(myLocation.getLatitude(), myLocation.getLongitude(), 1);

							String city = addresses.get(0).getLocality() != null ? addresses.get(0).getLocality() : "";
							city = city.replace(" ", "+");

							String state = addresses.get(0).getAdminArea() != null ? addresses.get(0).getAdminArea() : "";
							state = state.replace(" ", "+");

							query = query.replace( " ", "+" );
							String qString = new String(query).replace("&", "and");
							Uri uri = Uri.parse("geo:0,0?q="+ 
									qString + "+" + city + "+" + state);

							activity.startActivity(new Intent(android.content.Intent.ACTION_VIEW, uri));
						}
						catch (Exception second){
							activity.showDialog(3);
						}

					}
				} else {
					activity.showDialog(3);
				}
			} else {
				activity.showDialog(3);
			}

	}
}
