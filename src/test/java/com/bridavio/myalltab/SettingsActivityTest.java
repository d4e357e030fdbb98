/*
 * Saves new settings and checks the search that follows, the stored choices, and that a second
 * save leaves no stale scheduled update. It also checks that automatic mode sends a location once
 * the interval has passed.
 */
package com.bridavio.myalltab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.bridavio.AppTest;
import com.bridavio.check.SharedPreferencesHelper;
import com.bridavio.daterbyfreeedition.R;
import com.bridavio.modelclass.AllUserData;
import com.bridavio.modelclass.Setting;
import com.bridavio.modelclass.UserBasicData;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends AppTest {

	@Test
	public void newRangeSearchesAgainAndAutomaticModeSendsThePositionAfterTheInterval() throws Exception {
		bobAndAmy();
		// kim is 0.5° north of bob, about 55.6 km away, and must fall outside the chosen range
		// while amy stays in.
		signUp("kim", "kim@example.com", "secret1", "2", "24.28", "90.4");
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		select(settings, R.id.sgfindfriendrange, 2);
		select(settings, R.id.sgtype, 2);
		select(settings, R.id.sgtimeduration, 1);
		click(settings, R.id.sgsettings);
		waitFor(() -> AllUserData.getAllUserdata().size() == 1);
		assertEquals("amy", AllUserData.getUserDataByPos(0).getUserName());
		// The preferences keep the spinner positions as strings.
		assertEquals("2", SharedPreferencesHelper.getDistance(settings));
		assertEquals("2", SharedPreferencesHelper.getUpdateType(settings));
		assertEquals("1", SharedPreferencesHelper.getDuration(settings));
		assertEquals("2", Setting.getManualorautomatic());
		assertEquals("1", Setting.getTimeafter());
		Handler firstHandler = SettingsActivity.mHandler;
		Runnable firstUpdate = SettingsActivity.myRunnable;
		click(settings, R.id.sgsettings);
		// Saving again must remove the runnable posted the first time, so repeated saves don't
		// stack updates.
		assertFalse(firstHandler.hasCallbacks(firstUpdate));

		// Idling the main looper for five minutes lets the automatic update fall due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		giveFix(settings, 24.0, 90.45, () -> UserBasicData.getLat().equals("24.0"));
		assertEquals("90.45", UserBasicData.getLon());
		// The test ends only once the activity's background threads have finished.
		waitFor(() -> !threadsOf(SettingsActivity.class));
	}
}
