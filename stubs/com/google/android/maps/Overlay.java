// Stand-in for the Google Maps add-on (no registry serves it): something drawn over a MapView.
package com.google.android.maps;

public abstract class Overlay {
	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}
}
