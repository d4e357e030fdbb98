/*
 * Holds one map pin: its display text, a GeoPoint, a gender code and an online-status string.
 * MapviewActivity picks the pin image from the last two: gender "1" or anything else, and status
 * "mypin" or anything else.
 */
package com.bridavio.mapview;

import com.google.android.maps.GeoPoint;

public class MapLocation {
	public String getMaleorfemal() {
		return maleorfemal;
	}
	private final GeoPoint point;
	private final String name;
	private final String onlinestatus;
	private final String maleorfemal;
	public MapLocation(String name,double latitude,double longitude,String morf,String onlinestatus) {
		this.name = name;
		this.onlinestatus=onlinestatus;
		this.maleorfemal=morf;
		// Latitude and longitude are scaled to whole microdegrees and truncated, so 1.5 becomes
		// 1500000.
		point = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
	}

	public MapLocation(String name,GeoPoint point,String mf,String onlinestatus) {
	    this.point = point;
	    this.onlinestatus=onlinestatus;
	    this.name = name;
	    this.maleorfemal=mf;
	}
	public GeoPoint getPoint() {
	    return point;
	}
	public String getOnlinestatus() {
	    return onlinestatus;
	}

	public String getName() {
	    return name;
	}
}
