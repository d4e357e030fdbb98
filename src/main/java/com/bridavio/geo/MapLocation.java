/*
 * Pairs a name with a GeoPoint, and both are set once. The degree constructor scales to
 * microdegrees and truncates, so 1.5 becomes 1500000.
 */
package com.bridavio.geo;

import com.google.android.maps.GeoPoint;

public class MapLocation {
	private final GeoPoint point;
	private final String name;
	public MapLocation(String name,double latitude,double longitude) {
		this.name = name;
		
		point = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
	}

	public MapLocation(GeoPoint point,String name) {
	    this.point = point;
	    this.name = name;
	}
	public GeoPoint getPoint() {
	    return point;
	}

	public String getName() {
	    return name;
	}
}
