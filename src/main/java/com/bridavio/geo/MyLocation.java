/*
 * Wraps the Android LocationManager. When constructed, on every new fix and whenever a provider is
 * disabled, testProviders reads the last known fix from the best enabled fine-accuracy provider,
 * copies its coordinates into the static CurrentLocation, and registers this object for GPS
 * updates. pauseLocation stops updates and resumeLocation starts them again, so the two calls are
 * paired. getAddress reverse-geocodes the fix, getGeoPoint forward-geocodes a place name, and
 * getMyGeoPoint falls back to fixed default coordinates when there is no fix.
 */
package com.bridavio.geo;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.bridavio.daterbyfreeedition.R;
import com.google.android.maps.GeoPoint;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MyLocation implements LocationListener{
	private final String lastCity="";
	

	private final LocationManager locationManager;
	/**
	 * These default coordinates are used only by getMyGeoPoint when no fix has been read.
	 */
	private final double defLat=32.7152778;
	private final double deflon=-117.1563889;
	private Location currentLocation=null;
	private android.location.Geocoder coder=null;
	private final Context context;
	
	public MyLocation(Context c){
		context=c;
		coder=new android.location.Geocoder(c,Locale.getDefault());
		locationManager=(LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		testProviders();
	}
	
	public void testProviders (){
		Criteria fineCriteria = new Criteria();
		fineCriteria.setAccuracy(Criteria.ACCURACY_FINE);
		String provider = locationManager.getBestProvider(fineCriteria, true);
		// With every provider off there is no best one, and so no last fix.
		currentLocation=provider==null ? null : locationManager.getLastKnownLocation(provider);

		// Requests GPS updates at most every 100 ms and only after 500 m of movement. Registering
		// the same listener again replaces its earlier request, so repeated calls do not stack.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,100, 500.0f, this);

			// Without a fix, CurrentLocation keeps whatever coordinates it already held.
			if(currentLocation!=null){

			CurrentLocation.setLatitude(currentLocation.getLatitude());
			CurrentLocation.setLongitude(currentLocation.getLongitude());

		}
		else{

			Log.d("Current location is ","null");
		}
	}
	
	
	public String getAddress(){
		
		String locality = "Sample City";
		if(currentLocation!=null){
		 // Uses the package's Geocoder helper with the API key from string resources. When there
		 // is no fix, the method returns the placeholder text.
		 locality = Geocoder.reverseGeocode(currentLocation,
					context.getString(R.string.GOOGLE_MAPS_API_KEY));
		}
		return locality;
	}
	public GeoPoint getGeoPoint(String location) throws IOException{
		
		// Asks for at most one match. An empty result makes get(0) throw
		// IndexOutOfBoundsException, and I/O failures propagate as IOException.
		List<Address> myList = coder.getFromLocationName(location,1); 
		
		
		Address address = myList.get(0);
		return new GeoPoint((int) (address.getLatitude() * 1E6), (int) (address.getLongitude() * 1E6));
	}
	public String getLastCity(){
		return lastCity;

	}
	public Location getMyLocation() {
		return currentLocation;
	}
	public GeoPoint getMyGeoPoint() {
		GeoPoint p=null;
		if(currentLocation!=null){
			 p=new GeoPoint((int) (currentLocation.getLatitude() * 1E6), (int) (currentLocation.getLongitude() * 1E6));
		}
		else{
			 p=new GeoPoint((int) (defLat * 1E6), (int) (deflon * 1E6));
		}
		return p;
	}
	public double getDefLat() {
		return defLat;
	}
	public double getDeflong() {
		return deflon;
	}
	public void resumeLocation(){
		testProviders();
	}
	/**
	 * Removes this listener, so no callbacks arrive until resumeLocation registers it again.
	 */
	public void pauseLocation(){
		locationManager.removeUpdates(this);
	}
	@Override
	public void onLocationChanged(Location location) {
		
		// Reruns testProviders, which reads the provider's last known location instead of the
		// passed one and registers again.
		testProviders();
		
	}
	@Override
	public void onProviderDisabled(String provider) {
		testProviders();
		
	}
	@Override
	public void onProviderEnabled(String provider) {
		
	}
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	
	
	
}
