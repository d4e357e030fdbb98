/*
 * Drives the log-in screen against AppTest's local server. A successful log-in must fill
 * UserBasicData and switch the launcher to its menu, and the next log-in screen must open with the
 * same email and password. Refused log-ins must each give their own alert and leave the status
 * empty. The forgotten-password dialog must answer differently for a known and an unknown email.
 */
package com.bridavio.daterby;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridavio.AppTest;
import com.bridavio.daterbyfreeedition.R;
import com.bridavio.modelclass.UserBasicData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DatersNearbyActivityTest extends AppTest {

	@Test
	public void logInFillsTheUserAndOpensTheMenuThenRemembersTheFields() throws Exception {
		// The non-ASCII name checks that it survives the UTF-8 form post and the reply.
		signUp("björn", "bob@example.com", "secret1", "1", "23.78", "90.4");
		logIn("bob@example.com", "secret1");
		assertEquals("björn", UserBasicData.getUserName());
		// The latitude comes back from the server as the "23.78" given at sign-up.
		assertEquals("23.78", UserBasicData.getLat());
		WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
		assertEquals(View.VISIBLE, welcome.findViewById(R.id.wlstatuslayout).getVisibility());
		assertEquals(View.GONE, welcome.findViewById(R.id.wlsigninandsignup).getVisibility());

		// A second log-in screen must show the email and password of the last successful log-in.
		DatersNearbyActivity again = Robolectric.setupActivity(DatersNearbyActivity.class);
		assertEquals("bob@example.com", ((TextView) again.findViewById(R.id.loginEmail)).getText().toString());
		assertEquals("secret1", ((TextView) again.findViewById(R.id.loginPassword)).getText().toString());
	}

	@Test
	public void refusedLogInsSayWhy() throws Exception {
		signUp("bob", "bob@example.com", "secret1", "1", "23.78", "90.4");
		DatersNearbyActivity login = Robolectric.setupActivity(DatersNearbyActivity.class);
		// With both fields empty, the email check comes first.
		click(login, R.id.loginbutton);
		assertEquals("Please type your Email Address", alertMessage());
		type(login, R.id.loginEmail, "bob@example.com");
		// Known email, wrong password.
		type(login, R.id.loginPassword, "wrong11");
		click(login, R.id.loginbutton);
		assertEquals("Wrong Password", alertMessage());
		// The password field still holds "wrong11"; an unknown email is reported as such, not as a
		// wrong password.
		type(login, R.id.loginEmail, "nobody@example.com");
		click(login, R.id.loginbutton);
		assertEquals("This Email Address Does Not Exist", alertMessage());
		// After three refusals the status is still the empty string that AppTest set.
		assertEquals("", UserBasicData.getLoginstatus());
	}

	@Test
	public void forgottenPasswordIsSentOnlyForAKnownEmail() throws Exception {
		signUp("bob", "bob@example.com", "secret1", "1", "23.78", "90.4");
		DatersNearbyActivity login = Robolectric.setupActivity(DatersNearbyActivity.class);
		for (String[] asked : new String[][] { { "bob@example.com", "Your password sent to your mail" },
				{ "nobody@example.com", "No Email Address Exist" } }) {
			// The link opens a dialog whose only view is an EditText, which gets the email to ask
			// about.
			login.findViewById(R.id.forgotlink).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) shadowOf(dialog).getView()).setText(asked[0]);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Runs the click handling posted to the main looper before alertMessage waits for the
			// server's answer.
			ShadowLooper.idleMainLooper();
			assertEquals(asked[1], alertMessage());
		}
	}
}
