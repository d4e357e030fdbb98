/*
 * Shows one location on a satellite map. onCreate reads the balloon text and coordinates from the
 * intent extras "profiledes", "onelat" and "onelon", then draws a single pin with the mypin image
 * on one overlay. It takes the text before the first comma as a user name and looks that user up
 * in AllUserData. centerOverlays turns on satellite view and sets zoom 8.
 */
package com.bridavio.mapview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.bridavio.daterbyfreeedition.R;
import com.bridavio.modelclass.AllUserData;
import com.bridavio.modelclass.UserData;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.List;
import java.util.StringTokenizer;

public class SingleUserMapActivity  extends MapActivity{
	 List<Overlay> mapOverlays;
		Drawable drawable;
		MyItemizedOverlay itemizedOverlay2;
		MyItemizedOverlay itemizedOverlay;
		MapView mapView;
		MapController mc;
		private double onelat;
		private double onelon;
		MapLocation ml;
		Context con;
		UserData userdata;
		private String bubletext="";
		private Button singlebackbutton;
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.singlemapview);
			con=this;
			// All three extras are expected. A missing coordinate key makes getDouble return 0.0.
			bubletext=getIntent().getExtras().getString("profiledes");
			onelat=getIntent().getExtras().getDouble("onelat");
			onelon=getIntent().getExtras().getDouble("onelon");
			singlebackbutton=(Button)findViewById(R.id.backbuttonmap);
			singlebackbutton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
					
				}
			});
			String username="";
	        // The user name is the text before the first comma, so "Ann, Age : 30" gives "Ann".
	        StringTokenizer st=new StringTokenizer(bubletext, ",");
	        
	        if(st.hasMoreTokens()){
	        	
	        	username=st.nextToken();
	        }
	        
	        userdata=AllUserData.getObjectByUserName(username);
			mapView = (MapView) findViewById(R.id.mapview);
			mapView.setBuiltInZoomControls(true);
			mapOverlays = mapView.getOverlays();
			drawable = this.getResources().getDrawable(R.drawable.mypin);
			
					itemizedOverlay = new MyItemizedOverlay(drawable, mapView);
			// The gender and status passed here choose nothing, because the drawable was fixed
			// above.
			ml=new MapLocation(bubletext,onelat,onelon,"","mypin");
			OverlayItem overlayItem =new OverlayItem(ml.getPoint(),ml.getName(),"(Daters Nearby Apps)");
			itemizedOverlay.addOverlay(overlayItem);
			mapOverlays.add(itemizedOverlay);
			centerOverlays();
		}
		/**
		 * Unlike MapviewActivity, this version sets only satellite mode and zoom and never moves
		 * the map centre.
		 */
		public void centerOverlays() { 
			mc = mapView.getController();
			mapView.setSatellite(true);
			mc.setZoom(8);
		}
		@Override
		protected boolean isRouteDisplayed() {
			return false;
		}
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back finishes the activity. Returning false for every key, back included, leaves the
			// event unconsumed, so default handling still runs.
			if (keyCode == KeyEvent.KEYCODE_BACK) 
			{
				finish();
			}
		return false;
		}
}
