/*
 * Collects sign-up details on a form, checks them, and sends them with the device's coordinates
 * and version info to a sign-up service. onCreate reads the app and OS version, binds the views,
 * stores each spinner choice in fields, and starts getLocation, whose listener later fills
 * latitude and longitude. Submit runs signSubmmit, which checks the inputs in a fixed order, then
 * calls the service on a worker thread and hands the reply to the UI thread through the shared
 * result field. Cancel, Back and the login button each start another screen and finish this one.
 */
package com.bridavio.daterby;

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
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.bridavio.check.AllURL;
import com.bridavio.check.HttpRequest;
import com.bridavio.check.SharedPreferencesHelper;
import com.bridavio.check.WebUtil;
import com.bridavio.daterbyfreeedition.R;
import com.bridavio.modelclass.AlertMessage;

public class SignupActivity extends Activity implements View.OnClickListener {

	private EditText UserName, Password, Email, Age;
	private Spinner Gender, SeekGender, SeekDateType;
	private CheckBox Check;
	private Button Submit, Cancel, LoginButton;

	private Context con;

	String gendertext = "";
	String seekgendertext = "";
	String seekdatetypetext = "";
	String updtxt = "";

	private ProgressDialog pDialog;
	public String result = "";
	public String signupstatustext = "SingUp Status";
	String spinnerval = "";

	ProgressDialog dialog;
	protected LocationManager lm;
	protected MyLocationListener locationListener;
	/**
	 * Both stay 0.0 until the location listener gets a fix, so a sign-up sent before then carries
	 * 0.0 for each.
	 */
	public double latitude = 0.0;
	public double longitude = 0.0;

	/**
	 * Spinner positions kept as text and sent as the gender, sought gender and date type codes;
	 * "0" is the first entry, which signSubmmit rejects as no choice made.
	 */
	String genderpos = "";
	String seekgenderpos = "";
	String datetypepos = "";

	PackageInfo pInfo;
	String statustxt = "";
	String failedtxt = "";
	String osversion = "";
	String appversion = "";
	String osversioncode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup);
		con = this;

		// A failure while reading the package info is printed and skipped, leaving the version
		// fields as they were.
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			appversion = pInfo.versionName;
			Log.d("Version name : ", "" + appversion);
			osversion = Build.VERSION.SDK;

			// Maps the SDK level string to a release label, e.g. "8" gives "Android 2.2"; a level
			// not listed here leaves osversioncode empty.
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

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Status title, failure text and progress text come from resources; if a lookup throws,
		// the remaining texts stay empty.
		try {
			statustxt = getResources().getString(R.string.sysstatus);
			failedtxt = getResources().getString(R.string.sysupdfail);
			updtxt = getResources().getString(R.string.sysupdtxt);
		} catch (Exception e) {

		}

		UserName = (EditText) findViewById(R.id.signUsername);
		Password = (EditText) findViewById(R.id.signpassword);
		Email = (EditText) findViewById(R.id.signEmail);
		Age = (EditText) findViewById(R.id.signAge);
		Gender = (Spinner) findViewById(R.id.signGender);
		SeekGender = (Spinner) findViewById(R.id.signSeekGender);
		SeekDateType = (Spinner) findViewById(R.id.signseekdatetype);
		Submit = (Button) findViewById(R.id.signsubmit);
		Cancel = (Button) findViewById(R.id.signcancel);
		LoginButton = (Button) findViewById(R.id.signtologin);
		Check = (CheckBox) findViewById(R.id.signcheckbox);

		// Each listener keeps both the label and the position, but only the positions are sent to
		// the server.
		Gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				gendertext = parent.getItemAtPosition(pos).toString();
				genderpos = "" + pos;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		SeekGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				seekgendertext = parent.getItemAtPosition(pos).toString();
				seekgenderpos = "" + pos;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		SeekDateType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				seekdatetypetext = parent.getItemAtPosition(pos).toString();
				datetypepos = "" + pos;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		Submit.setOnClickListener(this);
		LoginButton.setOnClickListener(this);
		Cancel.setOnClickListener(this);
		// Location lookup starts as soon as the form is shown so a fix can arrive before Submit is
		// pressed.
		getLocation();
	}

	public void myLatLonPosition() {

		if (latitude == 0.0 || longitude == 0.0) {

			Log.d("Latitude of : :: :", "" + latitude);
			Log.d("Longitude of : :: :", "" + longitude);

		} else {
			Log.d("Latitude of : :: :", "" + latitude);
			Log.d("Longitude of : :: :", "" + longitude);
		}
	}

	private void signSubmmit() {

		// Field text is read on the UI thread into final locals so the worker thread below can use
		// it.
		final String UsernameText = UserName.getText().toString();
		final String PasswordText = Password.getText().toString();
		final String EmailText = Email.getText().toString();
		final String agetex = Age.getText().toString();

		// Only the first failing check is shown; e.g. with no network and an empty username, only
		// the network message appears.
		if (!SharedPreferencesHelper.isOnline(con)) {
			AlertMessage.showMessage(con, statustxt, "No Internet Available");
		} else if (isEmpty(UsernameText)) {
			AlertMessage.showMessage(con, statustxt, "Please type your Username");
		} else if (isEmpty(PasswordText)) {
			AlertMessage.showMessage(con, statustxt, "Please type your Password");
		} else if (PasswordText.length() < 6) {
			AlertMessage.showMessage(con, statustxt,"Password Minimum Six Character Needed");
		} else if (isEmpty(EmailText)) {
			AlertMessage.showMessage(con, statustxt, "Please type your Email");
		} else if (!WebUtil.isValidEmailAddress(EmailText)) {
			AlertMessage.showMessage(con, statustxt,"Please Enter Email Correct Format");
		} else if (!isIntNumber(agetex)) {
			AlertMessage.showMessage(con, statustxt, "Age Should Be Only Number");
		} else if (genderpos.equalsIgnoreCase("0")) {
			AlertMessage.showMessage(con, statustxt, "Please Select Gender");
		} else if (seekgenderpos.equalsIgnoreCase("0")) {
			AlertMessage.showMessage(con, statustxt,
					"Please Select Seek Gender");
		} else if (datetypepos.equalsIgnoreCase("0")) {
			AlertMessage.showMessage(con, statustxt, "Please Select Date Type");
		} else if (!Check.isChecked()) {
			AlertMessage.showMessage(con, statustxt,
					"Please Accept The Terms & Condition");
		} else {

			// The progress dialog cannot be cancelled, so the form stays blocked until the reply
			// handler closes it.
			pDialog = ProgressDialog.show(con, "", updtxt, false, false);

			Thread d = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Coordinates go as text, e.g. "0.0" for both when no fix has arrived yet.
						result = new HttpRequest().doSignUp(UsernameText, PasswordText,"", EmailText, agetex, genderpos, seekgenderpos,datetypepos, ""+ latitude, "" + longitude,osversioncode, appversion, AllURL.signUpURL);
					} catch (Exception e) {
						// Any exception from the request becomes "Unsuccessful", which the reply
						// handler treats as a failed sign-up.
						result = "Unsuccessful";
					}

					Log.d("log in server response ", result);

					// Closing the dialog and starting the next screen are UI work, so they are
					// posted to the main thread.
					runOnUiThread(new Runnable() {
						public void run() {
							if (pDialog != null)
								pDialog.cancel();
							try {
								// Only a reply equal to "ok", ignoring case, leaves this screen.
								// Any other reply, including "Unsuccessful", says the sign-up failed.
								if (result.equalsIgnoreCase("ok")) {
									Intent i = new Intent(con,DatersNearbyActivity.class);
									startActivity(i);
									finish();
								} else {
									AlertMessage.showMessage(con, statustxt, failedtxt);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							Log.d("server response:", result);
						}
					});

				}
			});
			d.start();
		}
	}

	/**
	 * Whitespace counts as empty: "   " trims to length 0 and returns true.
	 */
	private boolean isEmpty(String text) {
		return text.trim().length() <= 0;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.signsubmit) {
			signSubmmit();
		} else if (v.getId() == R.id.signtologin) {
			Intent next = new Intent(con, DatersNearbyActivity.class);
			startActivity(next);
			finish();
		} else if (v.getId() == R.id.signcancel) {
			Intent wl = new Intent(con, WelcomeActivity.class);
			startActivity(wl);
			finish();
		}
	}

	/**
	 * parseInt neither trims nor accepts values outside int range: "-3" gives true, " 7" false,
	 * "3000000000" false.
	 */
	public boolean isIntNumber(String num) {
		boolean isNumber = false;
		try {
			Integer.parseInt(num);
			isNumber = true;
		} catch (NumberFormatException nfe) {
			isNumber = false;
		}
		return isNumber;
	}

	public void getLocation() {

		// The worker thread prepares its own Looper so the dialogs built on it have a message
		// queue, and Looper.loop at the end keeps the thread serving them.
		Thread mythread = new Thread() {
			@Override
			public void run() {
				Looper.prepare();

				dialog = ProgressDialog.show(con, "", updtxt, false, false,
						new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
							}
						});

				// Manager and listener are created once and reused when getLocation runs again
				// after the settings screen.
				if (lm == null)
					lm = (LocationManager) con
							.getSystemService(Context.LOCATION_SERVICE);
				if (locationListener == null) {
					locationListener = new MyLocationListener();
				}
				// Asks for fine accuracy at low power; getBestProvider with true considers only
				// enabled providers and returns null when none fits.
				Criteria criteria = new Criteria();
				criteria.setAccuracy(Criteria.ACCURACY_FINE);
				criteria.setAltitudeRequired(false);
				criteria.setBearingRequired(false);
				criteria.setCostAllowed(true);
				criteria.setPowerRequirement(Criteria.POWER_LOW);

				String bestProvider = lm.getBestProvider(criteria, true);
				if (bestProvider != null && lm.isProviderEnabled(bestProvider)) {

					// Location callbacks are delivered on the main looper
					lm.requestLocationUpdates(bestProvider, 1, 0,
							locationListener, Looper.getMainLooper());
					
				} else {

					// With no usable provider, the user is offered the location settings screen;
					// coming back from it lands in onActivityResult, which tries again.
					new AlertDialog.Builder(con).setTitle("Enable GPS")
							.setMessage("Do you want to enable your GPS?")
							.setPositiveButton("Settings",
									new DialogInterface.OnClickListener() {
										@Override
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
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									}).show();

				}

				Looper.loop();
			}

		};
		mythread.start();
	}

	/**
	 * Runs for any request code; it closes the previous attempt's progress dialog before
	 * getLocation shows a new one.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.w("Back from settings", "search again");
		dialog.dismiss();
		getLocation();
	}

	/**
	 * Its callbacks run on the main looper, as passed to requestLocationUpdates.
	 */
	class MyLocationListener implements LocationListener {

		
		@Override
		public void onLocationChanged(Location loc) {
			// The progress dialog closes even when loc is null, but updates then keep coming until
			// a non-null fix.
			dialog.dismiss();
			if (loc != null) {
				latitude = loc.getLatitude();
				longitude = loc.getLongitude();

				Log.w("current location  at call back", "Location acquired: "
						+ String.valueOf(loc.getLatitude()) + " "
						+ String.valueOf(loc.getLongitude()));

				myLatLonPosition();
				// Removing the listener after the first non-null fix keeps only that fix; later
				// movement is not tracked.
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

	/**
	 * Back opens WelcomeActivity like Cancel and consumes the event; other keys return false, so
	 * they are left unhandled here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent wl = new Intent(con, WelcomeActivity.class);
			startActivity(wl);
			finish();

			result = true;
		} else {
			result = false;
		}
		return result;
	}
}
