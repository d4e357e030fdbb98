/*
 * Drives the nearby-users list screen after three sign-ups and a log-in as bob, checking row
 * order, row text, the thumbnail and the tap that opens a profile. It then feeds the find-friend
 * parser an indented reply directly. Both tests read their results back from the shared
 * AllUserData list.
 */
package com.bridavio.myalltab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridavio.AppTest;
import com.bridavio.check.XMLParseFindFriend;
import com.bridavio.daterbyfreeedition.R;
import com.bridavio.modelclass.AllUserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListPageActivityTest extends AppTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheNearestFirstWithThumbnailsAndOpensAProfile() throws Exception {
		// Only latitude differs. amy is 0.0045° north of bob, about 0.500 km, and zoë is 0.045°
		// north, about 5.004 km, so amy must come first.
		signUp("bob", "bob@example.com", "secret1", "1", "23.78", "90.4");
		signUp("zoë", "kim@example.com", "secret1", "2", "23.825", "90.4");
		signUp("amy", "amy@example.com", "secret1", "2", "23.7845", "90.4");
		givePicture("amy", "amy@example.com");
		logIn("bob@example.com", "secret1");
		ListPageActivity list = Robolectric.setupActivity(ListPageActivity.class);
		ListView lv = list.findViewById(R.id.listview);
		// The adapter appears before the thumbnail has arrived, so the wait also covers the first
		// row's picture.
		waitFor(() -> lv.getAdapter() != null && AllUserData.getUserDataByPos(0).getListimage() != null);
		// There are two rows, not three, because bob himself is not listed.
		assertEquals(2, lv.getAdapter().getCount());
		View first = lv.getAdapter().getView(0, null, lv);
		View second = lv.getAdapter().getView(1, null, lv);
		assertEquals("amy (30)", text(first, R.id.ulusername));
		// The half-kilometre distance is shown in metres, while the five-kilometre one below is
		// shown in kilometres.
		assertEquals("500.0 M", text(first, R.id.uldistance));
		assertEquals("Dinner", text(first, R.id.ulseektype));
		assertEquals("5.004 KM", text(second, R.id.uldistance));
		assertEquals(50, AllUserData.getUserDataByPos(0).getListimage().getWidth());
		assertNotNull(((android.widget.ImageView) first.findViewById(R.id.listimage)).getDrawable());

		second.performClick();
		Intent profile = shadowOf(list).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("zoë", profile.getStringExtra("username"));
	}

	@Test
	public void anIndentedReplyIsParsed() throws Exception {
		// Whitespace between the elements must not stop the username and the distance from being
		// read.
		XMLParseFindFriend.parser("<allfriend>\n  <friend>\n    <username>amy</username>\n    <distancefrom>0.500</distancefrom>\n"
				+ "  </friend>\n</allfriend>\n", null);
		assertEquals(1, AllUserData.getAllUserdata().size());
		assertEquals("0.500", AllUserData.getUserDataByPos(0).getDistance());
	}
}
