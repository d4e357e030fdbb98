/*
 * Keeps one process-wide copy of the device's location state in static fields: a free-text
 * address, a GeoPoint, latitude and longitude, a selected option and a city name. Any code that
 * writes a value through a setter changes what every later reader sees. The class also has two
 * helpers that derive values: a URL-style form of the address and a GeoPoint built from degrees.
 */
package com.bridavio.geo;

import com.google.android.maps.GeoPoint;

public class CurrentLocation {
	private static String currentAddress="Honolulu,Hi";
	/**
	 * Stays null until setMyGeoPoint is called, so getMyGeoPoint returns null before that.
	 */
	private static GeoPoint myLocation=null;

	private static double latitude=0;
	private static double longitude=0;
  
	private static int selectedOption=1;

	public static String getMyCity() {
		return myCity;
	}

	public static void setMyCity(String myCity) {
		CurrentLocation.myCity = myCity;

	}

	private static final String SPACE = "+";
	private static String myCity="Sample City";

	public static double getLatitude() {
		return latitude;
	}

	public static void setLatitude(double latitude) {
		CurrentLocation.latitude = latitude;
	}

	public static double getLongitude() {
		return longitude;
	}

	public static void setLongitude(double longitude) {
		CurrentLocation.longitude = longitude;
	}

	public static String getCurrentAddress() {
		return currentAddress;
		
	}
	public static String getFormattedCurrentAddress() {
		
		// Spaces become "+" and commas become "%2C", as in a query string, so "Honolulu,Hi"
		// becomes "Honolulu%2CHi". Other characters are left unchanged.
		return currentAddress.replace(" ", SPACE).replace(",", "%2C");
	}

	public static void setCurrentAddress(String currentAddress) {
		CurrentLocation.currentAddress = currentAddress;
	}

	public static GeoPoint getMyGeoPoint() {
		return myLocation;
	}
	public static  GeoPoint getMyGeoFromLocation(double lat,double longi){
		
		// GeoPoint takes whole microdegrees, and the int cast truncates toward zero, so 1.5
		// becomes 1500000 and -0.0000015 becomes -1.
		return new GeoPoint((int) (lat * 1E6), (int) (longi * 1E6));
		
	}


	public static void setMyGeoPoint(GeoPoint myGeoPoint) {
		CurrentLocation.myLocation = myGeoPoint;
	}
	public static int getSelectedOption() {
		return selectedOption;
	}

	public static void setSelectedOption(int selectedOption) {
		CurrentLocation.selectedOption = selectedOption;
	}
}
