// Stand-in for the Google Maps add-on (no registry serves it): keeps the centre and zoom it is given.
package com.google.android.maps;

public class MapController {
	private GeoPoint center;
	private int zoom;

	public void setCenter(GeoPoint point) {
		center = point;
	}

	public GeoPoint getCenter() {
		return center;
	}

	public int setZoom(int level) {
		zoom = level;
		return zoom;
	}
}
