/*
 * Checks both states of the launcher and that each button starts the right screen. The open helper
 * clicks a button, checks the class of the next started Intent and builds that screen from the
 * Intent, so each screen must at least start. The server is stopped first, so every screen opened
 * here gets no replies.
 */
package com.bridavio.daterby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bridavio.AppTest;
import com.bridavio.daterbyfreeedition.R;
import com.bridavio.mapview.MapviewActivity;
import com.bridavio.modelclass.UserBasicData;
import com.bridavio.myalltab.ListPageActivity;
import com.bridavio.myalltab.MessageActivity;
import com.bridavio.myalltab.MyProfileActivity;
import com.bridavio.myalltab.SettingsActivity;
import com.bridavio.myalltab.StatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest extends AppTest {

	/**
	 * Building the screen from the very Intent that was started also passes along any extras it
	 * carries.
	 */
	private static Intent open(Activity welcome, int button, Class<?> screen) {
		click(welcome, button);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		Robolectric.buildActivity(screen.asSubclass(Activity.class), next).setup();
		return next;
	}

	@Test
	public void startsLoggedOutWithLogInAndSignUp() {
		// With the server down, the logged-out path and every menu screen must still open without
		// replies.
		server.stop(0);
		WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
		assertEquals(View.VISIBLE, welcome.findViewById(R.id.wlsigninandsignup).getVisibility());
		assertEquals(View.GONE, welcome.findViewById(R.id.wlstatuslayout).getVisibility());
		open(welcome, R.id.wllogin, DatersNearbyActivity.class);
		// Choosing log-in closes the launcher.
		assertTrue(welcome.isFinishing());
		// The launcher just closed, so sign-up is tried from a fresh one.
		open(Robolectric.setupActivity(WelcomeActivity.class), R.id.wlsignup, SignupActivity.class);

		// Logged-in state is written by hand because no log-in can reach a stopped server.
		UserBasicData.setLoginstatus("YES");
		UserBasicData.setUserName("ann");
		UserBasicData.setGender("2");
		UserBasicData.setSeekgender("1");
		UserBasicData.setDatetype("1");
		UserBasicData.setLat("23.78");
		UserBasicData.setLon("90.40");
		UserBasicData.setFriendInRange("3");
		welcome = Robolectric.setupActivity(WelcomeActivity.class);
		assertEquals(View.GONE, welcome.findViewById(R.id.wlsigninandsignup).getVisibility());
		// Menu buttons do not close the launcher, so one instance serves every click.
		open(welcome, R.id.wlstatus, StatusActivity.class);
		open(welcome, R.id.wlmyprofile, MyProfileActivity.class);
		open(welcome, R.id.wluserlistview, ListPageActivity.class);
		open(welcome, R.id.wlusermap, MapviewActivity.class);
		open(welcome, R.id.wlmessage, MessageActivity.class);
		open(welcome, R.id.wlsetting, SettingsActivity.class);
	}
}
