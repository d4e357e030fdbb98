/*
 * Shows a map with one pin per listed user plus the viewer's own pin. onCreate walks AllUserData
 * and skips "No Friend Found" entries and users whose coordinates don't parse. For each remaining
 * user it builds balloon text with age, sought date type and distance, then collects a
 * MapLocation. The viewer's point is added last and the list goes into CurrentMapPoint. Each point
 * is then placed on one of four overlays chosen by gender code and the "mypin" tag, and
 * centerOverlays zooms to that last point.
 */
package com.bridavio.mapview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bridavio.check.PossitionProvide;
import com.bridavio.daterbyfreeedition.R;
import com.bridavio.modelclass.AllUserData;
import com.bridavio.modelclass.UserBasicData;
import com.bridavio.modelclass.UserData;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.List;
import java.util.Vector;

public class MapviewActivity  extends MapActivity{
 
	List<Overlay> mapOverlays;
	MapView mapView;
	MapController mc;
	MyItemizedOverlay itemizedOverlaymalegreen;
	MyItemizedOverlay itemizedOverlayfemalered;
	MyItemizedOverlay itemizedOverlayfemalegreen;
	MyItemizedOverlay itemizedOverlaymalered;
	private Vector<MapLocation> allPoints;
	MapLocation ml;
	UserData userdata;
	Drawable malegreen,malered,femalegreen,femalered;
	Context con;
	private Button mapsbackbutton;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapview);
		con=this;
		mapsbackbutton=(Button)findViewById(R.id.mapsback);
		mapsbackbutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		allPoints=new Vector<MapLocation>();
		mapView = (MapView) findViewById(R.id.mainmapview);
		mapView.setBuiltInZoomControls(true);
		mapOverlays = mapView.getOverlays();
		// Clearing first means only the overlays added below are drawn.
		mapOverlays.clear();
		userdata=new UserData();
		float dis=0;
		
		// Empties the shared list before setAllPoints replaces it further down.
		CurrentMapPoint.removeAllPoints();
		for(UserData datas:AllUserData.getAllUserdata()){
			
			if(!datas.getUserName().equalsIgnoreCase("No Friend Found")){
				dis=0;
				try{
					// Any parse failure, including a null distance, leaves dis at 0, which is
					// shown as "0.0 M".
					dis=Float.parseFloat(datas.getDistance());
					}catch(Exception e){}
				
				String dotext="";
				// Values under 1 are turned from kilometres into metres, so 0.25 shows as "250.0
				// M" and 3.5 shows as "3.5 KM".
				if(dis<1){
					dis=(dis*1000);
					dotext=String.valueOf(dis)+" M";
				}else{
					dotext=String.valueOf(dis)+" KM";
				}
				// The seek type is turned into text by PossitionProvide, using the datetypearray
				// resource.
				String balontext=datas.getUserName()+", Age : "+ datas.getAge()+", Seeking : "+PossitionProvide.getDateTypeText(getResources().getStringArray(R.array.datetypearray), datas.getSeekDateType())+", Distance : "+dotext;
		    double lat, lon;
		    // A user with no stored position gets no pin.
		    try{
		    lat=Double.parseDouble(datas.getLatitude());
            lon=Double.parseDouble(datas.getLongitue());
		    }catch(NumberFormatException e){
		    	continue;
		    }
            String maleorfemal=datas.getGender();
            String onlinestatus=datas.getLoginstatus();
		    ml=new  MapLocation(balontext,lat,lon,maleorfemal,onlinestatus);
		    allPoints.addElement(ml);
		    ml=null;
			}
			
		}
		// The viewer's pin is added after all users and tagged "mypin"; centerOverlays finds it as
		// the last point.
		String mybaloon=UserBasicData.getUserName()+", "+"My Possition";
		// Unlike the user loop, a parse failure here is not caught, and the exception ends
		// onCreate.
		double lat=Double.parseDouble(UserBasicData.getLat());
        double lon=Double.parseDouble(UserBasicData.getLon());
        String maleorfemal=UserBasicData.getGender();
        // The "mypin" status marks the viewer, so the loop below gives this point the green image.
        String onlinestatus="mypin";
		ml=new  MapLocation(mybaloon,lat,lon,maleorfemal,onlinestatus);
	    allPoints.addElement(ml);
	    ml=null;
	    CurrentMapPoint.setAllPoints(allPoints);
	    malegreen = this.getResources().getDrawable(R.drawable.greenpin);
	    malered = this.getResources().getDrawable(R.drawable.malered);
	    femalegreen = this.getResources().getDrawable(R.drawable.femalegreen);
		femalered = this.getResources().getDrawable(R.drawable.redpin);
				itemizedOverlaymalegreen = new MyItemizedOverlay(malegreen, mapView);
				itemizedOverlayfemalered = new MyItemizedOverlay(femalered, mapView);
				itemizedOverlayfemalegreen = new MyItemizedOverlay(femalegreen, mapView);
				itemizedOverlaymalered = new MyItemizedOverlay(malered, mapView);
			try{
				// A gender code of "1" sends the item to a male overlay and any other value sends
				// it to a female overlay. Within each, "mypin" picks green and every other status
				// picks red.
				for(MapLocation p:CurrentMapPoint.getAllPoints(false)){
					OverlayItem overlayItem =new OverlayItem(p.getPoint(),p.getName(),"(You are using Daters Nearby Apps)");
					String ifmalefe = p.getMaleorfemal();
					String OnlineImageCheck = p.getOnlinestatus();
			
					if(ifmalefe.equalsIgnoreCase("1")){
					if(OnlineImageCheck.equalsIgnoreCase("mypin")){
						itemizedOverlaymalegreen.addOverlay(overlayItem);
						mapOverlays.add(itemizedOverlaymalegreen);

					}
					else{
						itemizedOverlaymalered.addOverlay(overlayItem);
						mapOverlays.add(itemizedOverlaymalered);
					}
					}else  {
						if(OnlineImageCheck.equalsIgnoreCase("mypin")){
							itemizedOverlayfemalegreen.addOverlay(overlayItem);
							mapOverlays.add(itemizedOverlayfemalegreen);
						}
						else{
							itemizedOverlayfemalered.addOverlay(overlayItem);
							mapOverlays.add(itemizedOverlayfemalered);
						}
						
						
					}
					
                     				}
			}catch (Exception e) {
			}
        
		
		centerOverlays();
	}
	/**
	 * Centres on the last point, the viewer's pin. An exception leaves the centre unchanged.
	 */
	public void centerOverlays() { 
		mc = mapView.getController();
		mc.setZoom(8);
		
		try{
			// This reads the shared list, which is allPoints itself after setAllPoints. Its last
			// element is the viewer's point, and the list is never empty because that point is
			// always appended.
			GeoPoint g=CurrentMapPoint.getPoints(allPoints.size()-1).getPoint();
			mc.setCenter(g);
		}catch (Exception e) {
		}
	}
	@Override
	protected boolean isRouteDisplayed() {
		// MapActivity requires this method, and here it reports that no route is shown.
		return false;
	}
	
}
