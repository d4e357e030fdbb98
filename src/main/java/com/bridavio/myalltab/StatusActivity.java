/*
 * Lets the user change seek gender and date type, send their current position to the server, and
 * refresh the list of nearby friends. Opening the screen preselects both spinners from
 * UserBasicData and runs one friend search; a successful profile update saves the choices and
 * searches again. Location is found in stages. getLocation starts a Looper thread that shows a
 * progress dialog and asks the best enabled provider for a fix. MyLocationListener takes the first
 * fix, closes that dialog and calls myLatLonPosition, which passes on to locationUpdate to send
 * the coordinates. Every server call runs on its own Thread and reports back through
 * runOnUiThread.
 */
package com.bridavio.myalltab;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Toast;

import com.bridavio.check.AllURL;
import com.bridavio.check.HttpRequest;
import com.bridavio.check.PossitionProvide;
import com.bridavio.check.SharedPreferencesHelper;
import com.bridavio.check.XMLParseFindFriend;
import com.bridavio.daterbyfreeedition.R;
import com.bridavio.modelclass.AlertMessage;
import com.bridavio.modelclass.UserBasicData;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class StatusActivity extends Activity {

	/**
	 * The positions picked here are stored as text in seekgenderpos and datetypepos and sent as
	 * they are.
	 */
	private Spinner SeekGender;
	private Spinner SeekDateType;
	Button stbackbutton;
	/**
	 * Created on first use in getLocation and reused by later calls; onDestroy unregisters the
	 * listener from it.
	 */
	protected LocationManager lm;	
	protected MyLocationListener locationListener;
	Context con;
	private CheckBox blurcheck;
	Button locationupdate;
	Button profileupdate;
	/**
	 * The "Getting Location..." dialog, whose dismissal ends the getLocation thread; pDialog below
	 * belongs to the profile and friend requests.
	 */
	ProgressDialog dialog;
	String statustxt="";
	String failedtxt="";
	String updtxt="";
	String updfailedtxt="";
	public double stlat=0.0;
	public double stlon=0.0;
	private String result="";
	/**
	 * Last fix in degrees; 0 means no fix yet, and locationUpdate refuses to send while either
	 * value is 0.
	 */
	public double latitude=0.0;
	public double longitude=0.0;
	/**
	 * Starts true, so onCreate runs its friend search once.
	 */
	boolean flag=true;
	PackageInfo pInfo;
	String seekgenderpos="";
	String datetypepos="";
	String osversion="";
	String appversion="";
	/**
	 * Release label derived from the SDK level; it stays empty for any level not listed in
	 * onCreate.
	 */
	String osversioncode="";
	
	private ProgressDialog pDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statuslayout);
		con=this;
		
		try{
		    // The package versionName and the SDK level string are sent with every small update.
		    pInfo =getPackageManager().getPackageInfo(getPackageName(), 0);
			appversion=pInfo.versionName;
		    osversion=Build.VERSION.SDK;
		    // Maps the API level text to a release label; for example, "8" gives "Android 2.2",
		    // while any unlisted level, including later ones, leaves osversioncode empty.
		    if(osversion.equalsIgnoreCase("3")){
		    	osversioncode="Android 1.5";
		    }else if(osversion.equalsIgnoreCase("4")){
		    	osversioncode="Android 1.6";
		    }else if(osversion.equalsIgnoreCase("7")){
		    	osversioncode="Android 2.1";
		    }else if(osversion.equalsIgnoreCase("8")){
		    	osversioncode="Android 2.2";
		    }else if(osversion.equalsIgnoreCase("9")){
		    	osversioncode="Android 2.3";
		    }else if(osversion.equalsIgnoreCase("10")){
		    	osversioncode="Android 2.3.3";
		    }else if(osversion.equalsIgnoreCase("11")){
		    	osversioncode="Android 3.0";
		    }else if(osversion.equalsIgnoreCase("12")){
		    	osversioncode="Android 3.1";
		    }else if(osversion.equalsIgnoreCase("13")){
		    	osversioncode="Android 3.2";
		    }else if(osversion.equalsIgnoreCase("14")){
		    	osversioncode="Android 4.0";
		    }else if(osversion.equalsIgnoreCase("15")){
		    	osversioncode="Android 4.0.3";
		    }
		}catch(Exception e){				   
		      e.printStackTrace();				  
		}
		SeekGender=(Spinner)findViewById(R.id.stseekgender);
		SeekDateType=(Spinner)findViewById(R.id.stseekdatetype);
		locationupdate=(Button)findViewById(R.id.stupdatelocation);
		profileupdate=(Button)findViewById(R.id.stupdateprofile);
		stbackbutton=(Button)findViewById(R.id.stbackbutton);
		blurcheck=(CheckBox)findViewById(R.id.blurcheckbox);
		stbackbutton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		locationupdate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getLocation();
			}
		});
		profileupdate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				profileUpdate(); 
			}
		});
		SeekGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
					// Kept as text; for example, the third entry gives "2", and profileUpdate
					// rejects "0".
					seekgenderpos=pos+"";
				
			}

			public void onNothingSelected(AdapterView<?> parent) {
				
			}
    	});
		SeekDateType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
					datetypepos=pos+"";
				
			}

			public void onNothingSelected(AdapterView<?> parent) {
				
			}
    	});
		
		try{
			// Both values are parsed before either spinner is set, so if either stored value is
			// not a number, neither spinner is set. These locals shadow the String fields of the
			// same names.
			int seekgenderpos=Integer.parseInt(UserBasicData.getSeekgender());
			int datetypepos=Integer.parseInt(UserBasicData.getDatetype());
			SeekGender.setSelection(seekgenderpos);
			SeekDateType.setSelection(datetypepos);
		}catch(Exception e){}
		if(flag){
			flag=false;
			findFriend();
		}
	}

	/**
	 * Sends the chosen seek gender and date type with empty coordinates, plus the OS label and app
	 * version. It refuses to send when offline or when either spinner is at position "0". On an
	 * "ok" reply in any case, the choices are saved to UserBasicData and a fresh friend search
	 * runs. Any other reply, including "Unsuccessful" from a request that threw, shows the failure
	 * alert.
	 */
	protected void profileUpdate() {
		  try{
			   	statustxt=getResources().getString(R.string.sysstatus);
	    		failedtxt=getResources().getString(R.string.sysupdfail);
	    		updtxt=getResources().getString(R.string.sysupdtxt);
		   }catch(Exception e){
			 	
		   }
	    	if(!SharedPreferencesHelper.isOnline(con)){
	    		AlertMessage.showMessage(con,"Quick Update Status","No Internet Available");
    	   }else if(seekgenderpos.equalsIgnoreCase("0")){
    		 	AlertMessage.showMessage(con,"Quick Update Status", "Please Select Seek Gender");
    	   }else if(datetypepos.equalsIgnoreCase("0")){
    		 	AlertMessage.showMessage(con,"Quick Update Status","Please Select Date Type");
    	   
    	   }else{ 
    	          pDialog=ProgressDialog.show(con,"", updtxt,false,false);
	    	        Thread d = new Thread(new Runnable() {
	    	            public void run() {

	    	                try {
	    	                result=new HttpRequest().smallUpdate(UserBasicData.getUserName(),"","",seekgenderpos,datetypepos,osversioncode,appversion,AllURL.smallUpdateProfileURL);
	    	              
	    	                } catch (Exception e) {
	    	                	result="Unsuccessful";

	    	                }
	    	                Log.d("log in server response ",result);
	    	                StatusActivity.this.runOnUiThread(new Runnable() {
	    	                    public void run() {  
	    	                    	if(pDialog!=null){
	    	                    		pDialog.cancel();
	    	                    	}
	    	                     try{
	    	                        	if(result.equalsIgnoreCase("ok")){
	    	                        		UserBasicData.setSeekgender(seekgenderpos);
	    	                        		UserBasicData.setDatetype(datetypepos);
	    	                        		findFriend();
	    	                        	}else{
	    	                        		AlertMessage.showMessage(con, statustxt, failedtxt);
	    	                        	}
	    	                     }catch(Exception e){
	    	                    	 e.printStackTrace(); 
	    	                     }
	    	                		
	    	                    }
	    	                });   
	    	            }
	    	        });
	    	        d.start();
	        }
		
	}
	/**
	 * Sends the current fix with empty gender and date type fields. A coordinate that is exactly 0
	 * counts as no fix yet, and only the "Still Searching" alert is shown.
	 */
	protected void locationUpdate() {

		    try{
		    	   	statustxt=getResources().getString(R.string.sysstatus);
		    		failedtxt=getResources().getString(R.string.sysupdfail);
		    		updtxt=getResources().getString(R.string.sysupdtxt);
		    	}catch(Exception e){
		    	 	
		    	}
	    	if(!SharedPreferencesHelper.isOnline(con)){
	    		AlertMessage.showMessage(con,"Quick Update Status","No Internet Available");
    	   }else if(latitude==0){
    		   AlertMessage.showMessage(con,"Quick Update Status","Still Searching Location Try Again.");
    	   }else if(longitude==0){
  		   AlertMessage.showMessage(con,"Quick Update Status","Still Searching Location Try Again.");
    	   }else{
    		   // Blurring adds 0.005 degrees to both coordinates and keeps the shifted values; for
    		   // example, 51.5000, -0.1200 becomes 51.5050, -0.1150. Each call adds the shift
    		   // again until the next fix replaces the fields.
    		   if(blurcheck.isChecked()){
    			   latitude=latitude+0.005;
    			   longitude=longitude+0.005;
    			  
    		   }
	    	        Thread d = new Thread(new Runnable() {
	    	            public void run() {
	    	                String reply;
	    	                try {
	    	                // The coordinates are sent as Java's default double text, for example
	    	                // "51.505".
	    	                reply=new HttpRequest().smallUpdate(UserBasicData.getUserName(),""+latitude,""+longitude,"","",osversioncode,appversion,AllURL.smallUpdateProfileURL);
	    	              
	    	                } catch (Exception e) {
	    	                	reply="Unsuccessful";

	    	                }
	    	                // Each request reads its own reply, not one that another request wrote.
	    	                final String result=reply;
	    	                Log.d("log in server response ",result);
	    	                StatusActivity.this.runOnUiThread(new Runnable() {
	    	                    public void run() {  
	    	                     try{
	    	                        	// On "ok", the possibly shifted coordinates become the
	    	                        	// stored position that findFriend later uses. No progress
	    	                        	// dialog is shown here, so a failure shows only the alert.
	    	                        	if(result.equalsIgnoreCase("ok")){
	    	                        		UserBasicData.setLat(""+latitude);
	    	                        		UserBasicData.setLon(""+longitude);
	    	                        	
	    	                        	}else{
	    	    	                    	AlertMessage.showMessage(con, statustxt, failedtxt);
	    	    	                    }
	    	                     }catch(Exception e){
	    	                    	 e.printStackTrace(); 
	    	                     }
	    	                		
	    	                    }
	    	                });   
	    	            }
	    	        });
	    	        d.start();
    	    	   }
	 
	}

	/**
	 * Logs the coordinates and then always calls locationUpdate, which makes its own zero check.
	 */
	public void myLatLonPosition() {

		if (latitude == 0 || longitude == 0) {
			Log.d("Latitude of : :: :", "" + latitude);
			Log.d("Longitude of : :: :", "" + longitude);
		} else {

			Log.d("Latitude of : :: :", "" + latitude);
			Log.d("Longitude of : :: :", "" + longitude);

		}

		locationUpdate();
	}

	/**
	 * Receives fixes on the main thread, because getLocation registers it with the main Looper.
	 */
	class MyLocationListener implements LocationListener {
		public void onLocationChanged(Location loc) {
			// Dismissing the progress dialog also quits the getLocation thread's Looper through
			// its dismiss listener.
			dialog.dismiss();
			if (loc != null) {
				StatusActivity.this.latitude = loc.getLatitude();
				StatusActivity.this.longitude = loc.getLongitude();
				Log.w("current location  at call back", "Location acquired: "
						+ String.valueOf(loc.getLatitude()) + " "
						+ String.valueOf(loc.getLongitude()));
				Toast.makeText(
						con,
						"Location acquired: "
								+ String.valueOf(loc.getLatitude()) + " "
								+ String.valueOf(loc.getLongitude()), 1000).show();
				// Updates are removed after the first non-null fix, so later fixes are ignored
				// until getLocation runs again.
				myLatLonPosition();
				lm.removeUpdates(this);
			}
		}

		public void onProviderDisabled(String provider) {
		}

		public void onProviderEnabled(String provider) {

		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	}

	/**
	 * Each call starts a new thread and a new progress dialog. The thread prepares its own Looper
	 * so the dialogs built here have a message queue.
	 */
	public void getLocation() {
		new Thread() {
			public void run() {
				Looper.prepare();
				dialog = ProgressDialog.show(con, "", "Getting Location...",
						false, false, new DialogInterface.OnCancelListener() {

							public void onCancel(DialogInterface dialog) {

							
							}
						});
				// Once the wait is over (a fix, declined GPS or the screen closing), this thread ends.
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface d) {
						Looper.myLooper().quit();
					}
				});
				if (lm == null) {
					lm = (LocationManager) con
							.getSystemService(Context.LOCATION_SERVICE);
				}
				if (locationListener == null) {
					locationListener = new MyLocationListener();

				}
				Criteria criteria = new Criteria();
				criteria.setAccuracy(Criteria.ACCURACY_FINE);
				criteria.setAltitudeRequired(false);
				criteria.setBearingRequired(false);
				criteria.setCostAllowed(true);
				// The criteria ask for fine accuracy at low power, with cost allowed.
				// getBestProvider(criteria, true) considers only enabled providers, so null means
				// none is on. Updates are requested with a 1 ms minimum interval and a 0 m minimum
				// distance.
				criteria.setPowerRequirement(Criteria.POWER_LOW);
				// get the best provider (GPS or NETWORK)
				String provider = lm.getBestProvider(criteria, true);
				// if provider is enable then register location otherwise show
				// msg for on gps
				if (provider != null && lm.isProviderEnabled(provider))
					lm.requestLocationUpdates(provider, 1,
							0, locationListener,
							Looper.getMainLooper());
				else {
					// With no enabled provider, the user is offered the location settings screen.
					// Closing this alert either way dismisses the progress dialog, and a return
					// from settings reaches onActivityResult, which searches again.
					new AlertDialog.Builder(con)
							.setTitle("Enable GPS")
							.setMessage("Do you want to enable your GPS?")
							.setPositiveButton("Settings",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											startActivityForResult(
													new Intent(
															android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS),
													0);
										}
									})
							.setNegativeButton("Not now",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();

										}
									})
							.setOnDismissListener(new DialogInterface.OnDismissListener() {
								public void onDismiss(DialogInterface d) {
									StatusActivity.this.dialog.dismiss();
								}
							}).show();
				}
				// Keeps this thread processing its dialog messages until the progress dialog closes.
				Looper.loop();
			}
		}.start();
	}
	/**
	 * A fix that comes after the screen is gone is no longer asked for, and its wait is closed.
	 */
	@Override
	protected void onDestroy() {
		if (lm != null && locationListener != null) {
			lm.removeUpdates(locationListener);
		}
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
	/**
	 * Any result, whatever its request or result code, restarts the search. The old progress
	 * dialog, if the closed GPS alert has not closed it already, is dismissed first because
	 * getLocation opens a new one.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.w("Back from settings", "search again");
		dialog.dismiss();// Progress dialog attached with activity
		getLocation();
	}
	/**
	 * Asks the server for friends around the stored UserBasicData position, within the range
	 * derived from the stored friend-range setting. The reply, or "Unsuccessful" if the request
	 * threw, goes straight to XMLParseFindFriend.parser on the UI thread, where XML and IO errors
	 * are only printed. When offline, only an alert is shown.
	 */
	private void findFriend() {
		try{
    		updtxt=getResources().getString(R.string.sysupdtxt);
    	}catch(Exception e){
    	 	
    	}
        	if(!SharedPreferencesHelper.isOnline(con)){
        		AlertMessage.showMessage(con,"Error","No Internet Available");
	    	   }else{ 
	    	          // Not cancelable. When a profile update succeeds, its dialog is cancelled
	    	          // before findFriend opens this one, so the two never overlap in that path.
	    	          pDialog=ProgressDialog.show(con,"", updtxt,false,false);
		    	        Thread d = new Thread(new Runnable() {
		    	            public void run() {
		    	            	String range=PossitionProvide.getRangeByPos(UserBasicData.getFriendInRange());
		    	            	String reply;
		    	                try {
		    	                    reply=new HttpRequest().findFriend(UserBasicData.getLat(),UserBasicData.getLon(),UserBasicData.getUserName(),range,AllURL.findFriendURL);
		    	                } catch (Exception e) {
		    	                	reply="Unsuccessful";

		    	                }
		    	                final String result=reply;
		    	                Log.d("log in server response ",result);
		    	                StatusActivity.this.runOnUiThread(new Runnable() {
		    	                    public void run() {  
		    	                    	if(pDialog!=null){
		    	                    		pDialog.cancel();
		    	                    	}
		    	                        try{
		    	                        	XMLParseFindFriend.parser(result,con);
		    	                        	
		    	                        }catch(XmlPullParserException e){
		    	                        	e.printStackTrace();
		    	                    	
		    	                        }catch(IOException e){
		    	                        	e.printStackTrace();
		    	                        }
		    	                    }
		    	                });   
		    	            }
		    	        });
		    	        d.start();
	    	    	   }
	}
}
