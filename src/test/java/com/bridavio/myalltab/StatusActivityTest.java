/*
 * Exercises the status screen: the search run on opening, a quick update of what bob seeks, and a
 * blurred location fix. It also covers the path where the providers are off and the user declines,
 * and stopping the location search when the screen is destroyed.
 */
package com.bridavio.myalltab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.LocationManager;
import android.widget.CheckBox;

import com.bridavio.AppTest;
import com.bridavio.check.AllURL;
import com.bridavio.check.HttpRequest;
import com.bridavio.daterbyfreeedition.R;
import com.bridavio.modelclass.AllUserData;
import com.bridavio.modelclass.UserBasicData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatusActivityTest extends AppTest {

	@Test
	public void opensWithTheSearchThenStoresAQuickUpdateAndABlurredLocation() throws Exception {
		bobAndAmy();
		// far, at 40°N 10°E, is thousands of kilometres away and must not appear.
		signUp("far", "far@example.com", "secret1", "2", "40.0", "10.0");
		StatusActivity status = Robolectric.setupActivity(StatusActivity.class);
		waitFor(() -> AllUserData.getAllUserdata().size() == 1);
		assertEquals("amy", AllUserData.getUserDataByPos(0).getUserName());
		assertEquals("1.112", AllUserData.getUserDataByPos(0).getDistance());

		// Emptying the list first lets the next wait see the search that the update starts again.
		AllUserData.removeAllUserData();
		select(status, R.id.stseekgender, 1);
		select(status, R.id.stseekdatetype, 4);
		click(status, R.id.stupdateprofile);
		waitFor(() -> AllUserData.getAllUserdata().size() == 1);
		// Spinner position 4 is stored as date type "4", and position 1 as seek gender "1".
		assertEquals("4", UserBasicData.getDatetype());
		// A fresh log-in returns the stored profile, which must hold both new values.
		String signin = new HttpRequest().doLogin("bob@example.com", "secret1", "", AllURL.loginurl);
		assertTrue(signin, signin.contains("<seekgender>1</seekgender><datetype>4</datetype>"));

		((CheckBox) status.findViewById(R.id.blurcheckbox)).setChecked(true);
		click(status, R.id.stupdatelocation);
		// With blur checked, the fix at 23.8, 90.5 is stored 0.005 higher on each axis.
		giveFix(status, 23.8, 90.5, () -> UserBasicData.getLat().startsWith("23.805"));
		// The toast reports the exact fix, not the blurred one.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Location acquired: 23.8 90.5"));
		signin = new HttpRequest().doLogin("bob@example.com", "secret1", "", AllURL.loginurl);
		assertTrue(signin, signin.contains("<latitude>23.805") && signin.contains("<longitude>90.505"));
		waitFor(() -> !threadsOf(StatusActivity.class));
	}

	@Test
	public void declinedGpsClosesTheWaitAndLeavingStopsTheSearch() throws Exception {
		bobAndAmy();
		ActivityController<StatusActivity> controller = Robolectric.buildActivity(StatusActivity.class).setup();
		StatusActivity status = controller.get();
		LocationManager lm = (LocationManager) status.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : lm.getAllProviders()) {
			shadowOf(lm).setProviderEnabled(provider, false);
		}
		click(status, R.id.stupdatelocation);
		// A ProgressDialog is also an AlertDialog, so the wait skips the progress dialog to reach
		// the alert about the disabled providers.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Declining must close the progress dialog and end the search thread.
		waitFor(() -> !status.dialog.isShowing() && !threadsOf(StatusActivity.class));

		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		click(status, R.id.stupdatelocation);
		waitFor(() -> !shadowOf(lm).getLocationUpdateListeners().isEmpty());
		controller.pause().stop().destroy();
		// Destroying the screen must unregister its location listener.
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
		waitFor(() -> !threadsOf(StatusActivity.class));
	}
}
