package com.bridavio.geo;

import android.app.AppGlobals;
import android.location.Address;
import android.location.Location;
import android.util.Log;

import java.util.List;
import java.util.Locale;

/**
 * Reverse geocoding through the platform's android.location.Geocoder, which needs no key of its
 * own.
 */
public class Geocoder {

	/**
	 * The locality of the fix, or "" when none is found.
	 */
	public static String reverseGeocode(Location loc, String key) {
		try {
			List<Address> found = new android.location.Geocoder(AppGlobals.getInitialApplication(), Locale.getDefault())
					.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
			if (found != null && !found.isEmpty() && found.get(0).getLocality() != null) {
				return found.get(0).getLocality();
			}
		} catch (Exception e) {
			Log.d("Reverse geocoding failed ", "" + e);
		}
		return "";
	}
}
