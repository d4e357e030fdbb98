/*
 * Provides a settings screen where the user picks a find-friend range and manual or automatic
 * location updates, keeping the choices in Setting, UserBasicData and SharedPreferencesHelper.
 * Saving checks the three spinner positions in turn. In automatic mode it posts MyRunnable on a
 * static Handler, and that runnable calls getLocation repeatedly. getLocation registers
 * MyLocationListener, whose first fix leads through myLatLonPosition to locationUpdate, which
 * sends the coordinates to the server. A changed range calls findFriend, which queries the server
 * and parses the reply; the static myRunnable and mHandler let removeAutoUpdate cancel the
 * previous schedule before a new one is posted.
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
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.bridavio.check.AllURL;
import com.bridavio.check.HttpRequest;
import com.bridavio.check.PossitionProvide;
import com.bridavio.check.SharedPreferencesHelper;
import com.bridavio.check.XMLParseFindFriend;
import com.bridavio.daterbyfreeedition.R;
import com.bridavio.modelclass.AlertMessage;
import com.bridavio.modelclass.Setting;
import com.bridavio.modelclass.UserBasicData;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class SettingsActivity extends Activity {

	private Spinner sgtype, sgtimeduration, sgfindfriendrange;
	private LinearLayout sgtimelayout;
	private Button sgsettings, sgback;
	protected LocationManager lm;
	protected MyLocationListener locationListener;
	/**
	 * Both start at 0.0 and are written by the location listener on the main looper;
	 * locationUpdate's worker thread reads them when it builds its request.
	 */
	public double latitude = 0.0, longitude = 0.0;
	private ProgressDialog pDialog;
	/**
	 * result is written by findFriend's worker thread and read afterwards inside the runOnUiThread
	 * block that the same worker posts.
	 */
	private String result = "", updtxt = "", findfriendrangekm = "", statustxt = "", failedtxt = "";
	Context con;
	/**
	 * Spinner positions are kept as strings and compared with "0", "1" and "2"; each stays empty
	 * until its spinner's listener first fires.
	 */
	String findrangepos = "", manorautpos = "", timedurapos = "", osversion="",appversion ="",osversioncode="";
	/**
	 * Static, so the static removeAutoUpdate can cancel whichever runnable was last posted on
	 * mHandler.
	 */
	public static MyRunnable myRunnable;
	static Handler mHandler;
	/**
	 * Minutes between automatic updates, filled from PossitionProvide.getTimeDuration; it stays
	 * 0.0 until a duration is chosen.
	 */
	public double udatetime;
	PackageInfo pInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settingslayout);
		con = this;
		
		try{
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

			appversion = pInfo.versionName;
			Log.d("Version name : ", "" + appversion);
			
			// The SDK string is the API level, and the chain maps it to a release name; any level
			// not listed leaves osversioncode empty, and that empty value is sent in
			// locationUpdate.
			osversion = Build.VERSION.SDK;

			if (osversion.equalsIgnoreCase("3")) {
				osversioncode = "Android 1.5";             
	        } else if (osversion.equalsIgnoreCase("4")) {
	        	osversioncode = "Android 1.6";                
	        } else if (osversion.equalsIgnoreCase("7")) {
	        	osversioncode = "Android 2.1";         
	        } else if (osversion.equalsIgnoreCase("8")) {
	        	osversioncode = "Android 2.2";                  
	        } else if (osversion.equalsIgnoreCase("9")) {
	        	osversioncode = "Android 2.3";
	        } else if (osversion.equalsIgnoreCase("10")) {
	        	osversioncode = "Android 2.3.3";      
	        } else if (osversion.equalsIgnoreCase("11")) {
	        	osversioncode = "Android 3.0";              
	        } else if (osversion.equalsIgnoreCase("12")) {
	        	osversioncode = "Android 3.1";
	        } else if (osversion.equalsIgnoreCase("13")) {
	        	osversioncode = "Android 3.2";            
	        } else if (osversion.equalsIgnoreCase("14")) {
	        	osversioncode = "Android 4.0";        
	        } else if (osversion.equalsIgnoreCase("15")) {
	        	osversioncode = "Android 4.0.3";
	        }
			
			Log.d("Os Version : ", "" + osversion);

		}catch(Exception e){e.printStackTrace();}

		// These strings serve as dialog title and progress text; if the lookup throws, the ones
		// not yet read stay empty.
		try {
			statustxt = this.getResources().getString(R.string.sysstatus);
			failedtxt = this.getResources().getString(R.string.sysupdfail);
			updtxt = this.getResources().getString(R.string.sysupdtxt);
		} catch (Exception e) {
		}

		sgtype = (Spinner) findViewById(R.id.sgtype);
		sgtimeduration = (Spinner) findViewById(R.id.sgtimeduration);
		sgfindfriendrange = (Spinner) findViewById(R.id.sgfindfriendrange);

		sgtimelayout = (LinearLayout) findViewById(R.id.sgtimedurationlayout);
		// Hidden until the type spinner reaches position 2.
		sgtimelayout.setVisibility(View.GONE);

		sgsettings = (Button) findViewById(R.id.sgsettings);
		sgback = (Button) findViewById(R.id.sgback);

		sgback.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		sgtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {

				// Position 1 hides the duration row and 2 shows it; position 0 leaves visibility
				// as it was, and saving treats 0 as no choice made.
				manorautpos = "" + pos;
				if (manorautpos.equalsIgnoreCase("1")) {
					sgtimelayout.setVisibility(View.GONE);
				} else if (manorautpos.equalsIgnoreCase("2")) {
					sgtimelayout.setVisibility(View.VISIBLE);
				}

			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		sgtimeduration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {

				timedurapos = "" + pos;
				// Position 0 keeps the previous udatetime; an exception from getTimeDuration is
				// swallowed and also keeps it.
				if (timedurapos.equalsIgnoreCase("0")) {

				} else {
					try {
						udatetime = PossitionProvide.getTimeDuration(timedurapos);
					} catch (Exception e) {
					}
				}

			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		sgfindfriendrange
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {

						// The item text is only logged; the position string is what gets stored
						// and compared on save.
						findfriendrangekm = parent.getItemAtPosition(pos).toString();
						findrangepos = "" + pos;
						Log.w("spinner Find range top: ", "" + findfriendrangekm);

					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		// Restores the saved range position; a value that is not a number is ignored and the
		// spinner keeps its default.
		if (UserBasicData.getFriendInRange().equalsIgnoreCase("")) {

		} else {
			try {
				int pos = Integer.parseInt(UserBasicData.getFriendInRange());
				sgfindfriendrange.setSelection(pos);
			} catch (Exception e) {
			}
		}

		if (Setting.getManualorautomatic().equalsIgnoreCase("0")) {
		} else if (Setting.getManualorautomatic().equalsIgnoreCase("1")) {
			sgtype.setSelection(1);
		} else if (Setting.getManualorautomatic().equalsIgnoreCase("2")) {
			sgtype.setSelection(2);
			// This parseInt has no try around it, so Timeafter must hold a number whenever the
			// saved type is "2".
			int timepos = Integer.parseInt(Setting.getTimeafter());
			sgtimeduration.setSelection(timepos);
		}

		sgsettings.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Checks run in a fixed order (range, then type, then duration for
						// automatic), and only the first failing one is reported.
						if (findrangepos.equalsIgnoreCase("0")) {
							AlertMessage.showMessage(con, statustxt,
									"Select Find Friend Range");
						} else {

							if (manorautpos.equalsIgnoreCase("0")) {
								AlertMessage.showMessage(con, statustxt,
										"Select Manual or Automatic Update");
							} else {

								if (manorautpos.equalsIgnoreCase("2")
										&& timedurapos.equalsIgnoreCase("0")) {
									AlertMessage.showMessage(con, statustxt,
											"Please Select Time Duration");
								} else {

									// When the saved type is already manual, nothing is changed;
									// otherwise the pending runnable is cancelled and type "1" is
									// saved with duration "0".
									if (manorautpos.equalsIgnoreCase("1")) {
										if (Setting.getManualorautomatic().equalsIgnoreCase("1")) {

										} else {

											removeAutoUpdate();
											Toast.makeText(con,"Update Settings As a MANUALLY",Toast.LENGTH_SHORT).show();

											Setting.setManualorautomatic(manorautpos);
											SharedPreferencesHelper.setUpdateType(con,manorautpos);
											SharedPreferencesHelper.setDuration(con,"0");
										}
									} else if (manorautpos.equalsIgnoreCase("2")) {
										try {

											Toast.makeText(
													con,
													"Updat Set As Automatically",
													Toast.LENGTH_SHORT).show();

											// Any earlier schedule is cancelled first so that two
											// runnables never post on the same handler. The delay
											// is in milliseconds; a udatetime of 5 gives 5 * 60 *
											// 1000 = 300000.
											removeAutoUpdate();
											myRunnable = new MyRunnable();
											mHandler = new Handler();
											mHandler.postDelayed(
													myRunnable,
													((long) udatetime * 60 * 1000));

										} catch (NullPointerException e) {
										}

										// Unlike the manual branch, automatic mode is saved and
										// rescheduled even when it was already selected.
										Setting.setManualorautomatic(manorautpos);
										Setting.setTimeafter(timedurapos);

										SharedPreferencesHelper.setUpdateType(con, manorautpos);
										SharedPreferencesHelper.setDuration(con, timedurapos);
									}

									// An unchanged range skips the server call. The "M" type never
									// reschedules, because findFriend only posts a runnable for
									// "A".
									if (UserBasicData.getFriendInRange().equalsIgnoreCase(findrangepos)) {

									} else {
										String rangekm = PossitionProvide.getRangeByPos(findrangepos);
										findFriend(rangekm, "M");
										Log.d("KM of find friend ; ",":" + rangekm);
										UserBasicData.setFriendInRange(findrangepos);
										SharedPreferencesHelper.setDistance(con, findrangepos);
									}
									// The range is stored whether or not it changed.
									UserBasicData.setFriendInRange(findrangepos);
									SharedPreferencesHelper.setDistance(con, findrangepos);
								}
							}
						}
					}
				});

	}
	
/**
 * Each call starts a new thread; lm and locationListener are created on the first call and reused
 * after that.
 */
public void getLocation() {

	Thread thread = new Thread() {

		public void run() {

			// This thread needs its own Looper because the AlertDialog built below is created on
			// it, and Looper.loop() at the end keeps the thread alive to service it until it closes.
			Looper.prepare();

			if (lm == null) {
				lm = (LocationManager) con
						.getSystemService(Context.LOCATION_SERVICE);
			}

			if (locationListener == null) {
				locationListener = new MyLocationListener();
			}

			// Criteria for defining the characteristics of the possible
			// providers
			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			criteria.setAltitudeRequired(false);
			criteria.setBearingRequired(false);
			criteria.setCostAllowed(true);
			criteria.setPowerRequirement(Criteria.POWER_LOW);

			// Best enabled provider matching the criteria
			String provider = lm.getBestProvider(criteria, true);

			// No usable provider: offer to open the location settings
			if ((provider == null) || (!lm.isProviderEnabled(provider))) {
				// Once the screen is closed, an automatic update has no window to ask in.
				if (isFinishing()) {
					return;
				}

				// The dialog runs on this worker's looper. "Settings" opens the system location
				// screen with request code 0, and the dismiss listener quits the looper so that
				// Looper.loop returns and the thread ends.
				AlertDialog alertDialog = new AlertDialog.Builder(con)
						.setTitle("Enable GPS")
						.setMessage("Do you want to enable your GPS?")
						.setPositiveButton("Settings",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {

										Intent i = new Intent(
												Settings.ACTION_LOCATION_SOURCE_SETTINGS);
										startActivityForResult(i, 0);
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
							public void onDismiss(DialogInterface dialog) {
								Looper.myLooper().quit();
							}
						}).show();
			} else {
				// A minimum of 1 ms and 0 metres asks for fixes as often as the provider gives
				// them. Callbacks arrive on the main looper, so this worker's looper is quit at
				// once and the pending loop() returns immediately.
				lm.requestLocationUpdates(provider, 1, 0.0f, locationListener, Looper.getMainLooper());
				Looper.myLooper().quit();
			}

			Looper.loop();
		}

	};

	thread.start();
}

@Override
protected void onActivityResult(int requestCode, int resultCode,
		Intent data) {
	// Runs on every return from any started activity, whatever the request or result code, so the
	// lookup is retried after the location settings screen closes.
	Log.w("Back from settings", "search again");
	getLocation();
}


public void myLatLonPosition() {

	// Both branches log the same values; locationUpdate is always called, even when the
	// coordinates are still zero.
	if (latitude != 0 && longitude != 0) {
		Log.d("Latitude of : :: :", "" + latitude);
		Log.d("Longitude of : :: :", "" + longitude);
	} else {
		Log.d("Latitude of : :: :", "" + latitude);
		Log.d("Longitude of : :: :", "" + longitude);
	}
	locationUpdate();

}

class MyLocationListener implements LocationListener {

	@Override
	public void onLocationChanged(Location loc) {
		// The listener removes itself after the first non-null fix, so each new reading needs
		// another getLocation call.
		if (loc != null) {
			latitude = loc.getLatitude();
			longitude = loc.getLongitude();
			Log.w("current location  at call back", "Location acquired: "
					+ String.valueOf(loc.getLatitude()) + " "
					+ String.valueOf(loc.getLongitude()));

			myLatLonPosition();
			lm.removeUpdates(this);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}

public void testFunction() {
	
	Log.d("Update Status : ", "I am Running.....");
}

public void locationUpdate() {

	// The request runs off the UI thread. Only an "ok" reply, in any letter case, copies the
	// coordinates into UserBasicData; any exception becomes "Unsuccessful" and leaves the stored
	// values as they were.
	final Thread thread = new Thread(new Runnable() {
		public void run() {

			String reply;
			try {
				// The reply is this request's own, so a find-friend request at the same time
				// cannot overwrite it before the UI thread reads it below.
				reply = new HttpRequest().smallUpdate(UserBasicData.getUserName(),"" + latitude, "" + longitude, "","",osversioncode,appversion,AllURL.smallUpdateProfileURL);
			} catch (Exception e) {

				reply = "Unsuccessful";
			}
			final String result = reply;

			Log.d("log in server response ", result);

			runOnUiThread(new Runnable() {

				public void run() {

					try {

						if (result.equalsIgnoreCase("ok")) {

							UserBasicData.setLat("" + latitude);
							UserBasicData.setLon("" + longitude);

						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			});

		}
	});
	thread.start();

}

/**
 * Each run reposts itself after udatetime minutes, so updates repeat until removeAutoUpdate is
 * called. Exceptions from getLocation are swallowed so the chain is not broken.
 */
class MyRunnable implements Runnable {

	@Override
	public void run() {

		try {
			getLocation();
		} catch (Exception e) {
		}
		mHandler.postDelayed(this, ((long) udatetime * 60 * 1000));
	}

};

public static void removeAutoUpdate() {

	try {
		// Before the first schedule mHandler is null; the resulting exception is caught, and the
		// call then does nothing.
		mHandler.removeCallbacks(myRunnable);
	} catch (Exception e) {
	}

}

/**
 * Only sets the interval; it neither posts nor cancels anything.
 */
public void startAutomaticUpdate(double duration) {

	udatetime = duration;
}

private void findFriend(final String range, final String updateType) {

	// When offline, a message is shown and no request or progress dialog is started.
	if (!SharedPreferencesHelper.isOnline(con)) {
		AlertMessage.showMessage(con, statustxt, "No Internet Available");
	} else {
		// The progress dialog cannot be cancelled by the user and stays open until the reply
		// arrives on the UI thread.
		pDialog = ProgressDialog.show(con, "", updtxt, false, false);

		final Thread thread = new Thread(new Runnable() {
			public void run() {

				try {
					// Sends the coordinates last stored in UserBasicData by a successful
					// locationUpdate, not the current latitude and longitude fields.
					result = new HttpRequest().findFriend(UserBasicData.getLat(),UserBasicData.getLon(),UserBasicData.getUserName(),range, AllURL.findFriendURL);
				} catch (Exception e) {
					result = "Unsuccessful";
				}

				Log.d("log in server response ", result);

				runOnUiThread(new Runnable() {

					public void run() {

						if (pDialog != null) {
							pDialog.cancel();
						}

						try {

							// Rescheduling needs both a successful parse and type "A"; this screen
							// passes "M", so here the reply is only parsed.
							if (XMLParseFindFriend.parser(result, con) && updateType.equalsIgnoreCase("A")) {

								try {

										removeAutoUpdate();
										myRunnable = new MyRunnable();
										mHandler = new Handler();

										mHandler.postDelayed(myRunnable,((long) udatetime * 60 * 1000));

								} catch (NullPointerException e) {
								}

							}

						} catch (XmlPullParserException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

						Log.d("server response:", result);

					}
				});

			}
		});
		thread.start();

	}
}

}
