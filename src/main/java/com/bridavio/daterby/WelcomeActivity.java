/*
 * Builds the launcher from the login status held in UserBasicData and sends each button to its
 * screen. Only "YES", in any case, counts as logged in. It shows the sign-in panel, or the four
 * menu rows. The log-in and sign-up buttons replace this screen. The menu buttons open their
 * screen on top of it.
 */
package com.bridavio.daterby;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bridavio.daterbyfreeedition.R;
import com.bridavio.mapview.MapviewActivity;
import com.bridavio.modelclass.UserBasicData;
import com.bridavio.myalltab.ListPageActivity;
import com.bridavio.myalltab.MessageActivity;
import com.bridavio.myalltab.MyProfileActivity;
import com.bridavio.myalltab.SettingsActivity;
import com.bridavio.myalltab.StatusActivity;

/**
 * The launcher. Logged out it offers log-in and sign-up; logged in, the app's screens, which come
 * back here when they close.
 */
public class WelcomeActivity extends Activity implements View.OnClickListener {

	/**
	 * The activity itself, kept as the Context for the Intents that onClick builds.
	 */
	private Context con;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcomescreen);
		con = this;

		// An empty status, which is how AppTest resets it, counts as logged out.
		boolean loggedin = UserBasicData.getLoginstatus().equalsIgnoreCase("YES");
		findViewById(R.id.wlsigninandsignup).setVisibility(loggedin ? View.GONE : View.VISIBLE);
		// R.id.wlmessage is both a menu row here and a button below, so its visibility and its
		// click are set from the same view.
		int[] menu = { R.id.wlstatuslayout, R.id.wluserlistlayout, R.id.wlmessage, R.id.wlsetting };
		for (int id : menu) {
			findViewById(id).setVisibility(loggedin ? View.VISIBLE : View.GONE);
		}

		// Each view at these ids must be a Button, or the cast throws ClassCastException. Hidden
		// buttons get a listener too, but a view set to GONE cannot be clicked.
		int[] buttons = { R.id.wllogin, R.id.wlsignup, R.id.wlstatus, R.id.wlmyprofile, R.id.wluserlistview,
				R.id.wlusermap, R.id.wlmessage, R.id.wlsetting };
		for (int id : buttons) {
			((Button) findViewById(id)).setOnClickListener(this);
		}
	}

	/**
	 * Log-in and sign-up come back here through a new start, so this screen closes when it opens
	 * them.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.wllogin) {
			startActivity(new Intent(con, DatersNearbyActivity.class));
			finish();
		} else if (id == R.id.wlsignup) {
			startActivity(new Intent(con, SignupActivity.class));
			finish();
		} else if (id == R.id.wlstatus) {
			// Menu screens are started without finish(), so this screen stays underneath them on
			// the back stack.
			startActivity(new Intent(con, StatusActivity.class));
		} else if (id == R.id.wlmyprofile) {
			startActivity(new Intent(con, MyProfileActivity.class));
		} else if (id == R.id.wluserlistview) {
			startActivity(new Intent(con, ListPageActivity.class));
		} else if (id == R.id.wlusermap) {
			startActivity(new Intent(con, MapviewActivity.class));
		} else if (id == R.id.wlmessage) {
			startActivity(new Intent(con, MessageActivity.class));
		} else if (id == R.id.wlsetting) {
			startActivity(new Intent(con, SettingsActivity.class));
		}
	}
}
