/*
 * Checks the user map after a search. mapAfterSearch opens StatusActivity, waits until the search
 * has stored the expected number of users, then opens the map. Pins are sorted into overlays by
 * gender and by whether they are the current user's, and the map centres on the current user.
 * Tapping a pin opens SingleUserMapActivity with the degrees and text that MyItemizedOverlay puts
 * in the Intent.
 */
package com.bridavio.mapview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bridavio.AppTest;
import com.bridavio.modelclass.AllUserData;
import com.bridavio.myalltab.StatusActivity;
import com.google.android.maps.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapviewActivityTest extends AppTest {

	private static MapviewActivity mapAfterSearch(int found) {
		Robolectric.setupActivity(StatusActivity.class);
		waitFor(() -> AllUserData.getAllUserdata().size() == found);
		return Robolectric.setupActivity(MapviewActivity.class);
	}

	@Test
	public void pinsByGenderAndOwnerAndATapOpensThatUser() throws Exception {
		bobAndAmy();
		// tom is a second male, so own and other male pins must land in separate overlays.
		signUp("tom", "tom@example.com", "secret1", "1", "23.8", "90.4");
		MapviewActivity map = mapAfterSearch(2);
		assertEquals(1, map.itemizedOverlaymalegreen.size());
		assertEquals(1, map.itemizedOverlaymalered.size());
		assertEquals(1, map.itemizedOverlayfemalered.size());
		assertEquals(0, map.itemizedOverlayfemalegreen.size());
		// bob's 23.78, 90.4 in microdegrees is 23780000, 90400000.
		assertEquals(new GeoPoint(23780000, 90400000), map.mapView.getController().getCenter());

		GeoPoint amy = map.itemizedOverlayfemalered.getItem(0).getPoint();
		map.itemizedOverlayfemalered.onTap(amy, map.mapView);
		Intent single = shadowOf(map).getNextStartedActivity();
		assertEquals(SingleUserMapActivity.class.getName(), single.getComponent().getClassName());
		// amy's pin at 23790000 microdegrees comes back as 23.79 degrees.
		assertEquals(23.79, single.getDoubleExtra("onelat", 0), 1e-9);
		// 0.01 degrees of latitude at about 111.2 km per degree gives the 1.112 KM shown.
		assertEquals("amy, Age : 30, Seeking : Dinner, Distance : 1.112 KM", single.getStringExtra("profiledes"));
		SingleUserMapActivity one = Robolectric.buildActivity(SingleUserMapActivity.class, single).setup().get();
		// The detail screen finds amy's record from the Intent it was given.
		assertEquals("amy", one.userdata.getUserName());
	}

	@Test
	public void aUserWithNoPositionGetsNoPin() throws Exception {
		signUp("bob", "bob@example.com", "secret1", "1", "0.001", "0.001");
		// amy is stored with empty coordinates and gets no pin, while bob's own pin is still
		// drawn.
		signUp("amy", "amy@example.com", "secret1", "2", "", "");
		logIn("bob@example.com", "secret1");
		MapviewActivity map = mapAfterSearch(1);
		assertEquals(0, map.itemizedOverlayfemalered.size());
		assertEquals(1, map.itemizedOverlaymalegreen.size());
	}

	@Test
	public void withNobodyInRangeTheMapCentresOnMyPin() throws Exception {
		// bob signs up with gender "2", so his own pin goes into the female overlay of the current
		// user.
		signUp("bob", "bob@example.com", "secret1", "2", "23.78", "90.4");
		logIn("bob@example.com", "secret1");
		MapviewActivity map = mapAfterSearch(1);
		assertEquals(1, map.itemizedOverlayfemalegreen.size());
		// With no other pin, the map centres on the current user's position.
		assertEquals(new GeoPoint(23780000, 90400000), map.mapView.getController().getCenter());
	}
}
