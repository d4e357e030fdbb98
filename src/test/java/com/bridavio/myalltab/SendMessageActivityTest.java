/*
 * Sends a message from bob to amy through the writer screen and reads amy's inbox back, with the
 * clock set so that the local hour falls in the afternoon.
 */
package com.bridavio.myalltab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bridavio.AppTest;
import com.bridavio.check.AllURL;
import com.bridavio.check.HttpRequest;
import com.bridavio.daterbyfreeedition.R;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SendMessageActivityTest extends AppTest {

	@Test
	public void emptyTextIsRefusedAndATextIsStoredUnreadWithItsAfternoonHour() throws Exception {
		bobAndAmy();
		TimeZone zone = TimeZone.getDefault();
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// Shifts the default zone so that the local hour is 14. At 09 UTC this gives "GMT+05:00"
		// and at 20 UTC "GMT-06:00", so the offsets stay between +14 and -9.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 14 - utcHour)));
		try {
			SendMessageActivity send = Robolectric.buildActivity(SendMessageActivity.class, new Intent()
					.putExtra("sendto", "amy@example.com").putExtra("fromto", "bob@example.com").putExtra("username", "amy"))
					.setup().get();
			click(send, R.id.msgsendbutton);
			assertEquals("Message is Empty", alertMessage());
			type(send, R.id.msgtext, "Coffee at five?");
			click(send, R.id.msgsendbutton);
			waitFor(send::isFinishing);
		} finally {
			// Restores the zone so that later tests keep the real one.
			TimeZone.setDefault(zone);
		}
		String inbox = new HttpRequest().messgeList("amy@example.com", AllURL.msgListURL);
		assertTrue(inbox, inbox.contains("<msgsender>bob@example.com</msgsender><msgreciever>amy@example.com</msgreciever>"
				+ "<msgtext>Coffee at five?</msgtext>") && inbox.contains("<readcheck>NO</readcheck>"));
		// The hour must be written in 24-hour form as 14, or as 15 if the hour turned while the
		// test ran.
		assertTrue(inbox, inbox.matches(".* 1[45]:\\d+:\\d+</msgtime>.*"));
	}
}
