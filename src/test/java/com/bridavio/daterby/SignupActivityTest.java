/*
 * Drives the sign-up screen against the local server. The form helper opens the screen, waits for
 * the screen's latitude field to change from zero, then fills every field and ticks the checkbox.
 * A complete form must be stored with that position, and the screen must then hand over to the
 * log-in screen. Bad input and a taken name or email must raise an alert and leave the screen
 * open.
 */
package com.bridavio.daterby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import com.bridavio.AppTest;
import com.bridavio.check.AllURL;
import com.bridavio.check.HttpRequest;
import com.bridavio.daterbyfreeedition.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest extends AppTest {

	/** Opens the screen, gives it a fix once it listens, and fills a complete form. */
	private static SignupActivity form(String name, String email, String password) {
		SignupActivity signup = Robolectric.setupActivity(SignupActivity.class);
		// giveFix keeps handing the fix over until the screen's latitude field is no longer zero,
		// because the screen may not listen yet.
		giveFix(signup, 23.78, 90.4, () -> signup.latitude != 0);
		type(signup, R.id.signUsername, name);
		type(signup, R.id.signpassword, password);
		type(signup, R.id.signEmail, email);
		type(signup, R.id.signAge, "30");
		// The positions 1, 2 and 3 are asserted below to arrive as gender 1, seekgender 2 and
		// datetype 3.
		select(signup, R.id.signGender, 1);
		select(signup, R.id.signSeekGender, 2);
		select(signup, R.id.signseekdatetype, 3);
		((CheckBox) signup.findViewById(R.id.signcheckbox)).setChecked(true);
		return signup;
	}

	@Test
	public void completeFormIsStoredWithThePositionAndGoesOnToLogIn() throws Exception {
		SignupActivity signup = form("cat", "cat@example.com", "secret1");
		click(signup, R.id.signsubmit);
		waitFor(signup::isFinishing);
		assertEquals(DatersNearbyActivity.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
		// The stored account is checked by logging in directly and reading the tags in the
		// server's reply.
		String signin = new HttpRequest().doLogin("cat@example.com", "secret1", "", AllURL.loginurl);
		assertTrue(signin, signin.contains("<username>cat</username>") && signin.contains("<latitude>23.78</latitude>")
				&& signin.contains("<gender>1</gender><seekgender>2</seekgender><datetype>3</datetype>"));
	}

	@Test
	public void formChecksAndTakenAccountsKeepTheScreen() throws Exception {
		signUp("dan", "dan@example.com", "secret1", "1", "23.78", "90.4");
		SignupActivity signup = form("eve", "eve@example.com", "short");
		click(signup, R.id.signsubmit);
		// "short" has five characters, one below the minimum.
		assertEquals("Password Minimum Six Character Needed", alertMessage());
		type(signup, R.id.signpassword, "secret1");
		// "eve@" has no domain, so the pattern check rejects it.
		type(signup, R.id.signEmail, "eve@");
		click(signup, R.id.signsubmit);
		assertEquals("Please Enter Email Correct Format", alertMessage());

		// One form reuses dan's email under a new name, the other dan's name under a new email.
		// The server refuses both, and each gets the same alert while the screen stays open.
		for (String[] taken : new String[][] { { "eve", "dan@example.com" }, { "dan", "eve@example.com" } }) {
			SignupActivity again = form(taken[0], taken[1], "secret1");
			click(again, R.id.signsubmit);
			assertEquals("Update Failed, Try again", alertMessage());
			assertFalse(again.isFinishing());
		}
	}
}
