/*
 * Opens ProfileActivity for a user found by StatusActivity's search and checks the gender,
 * distance and placeholder picture, and the navigation and message buttons.
 */
package com.bridavio.myalltab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bridavio.AppTest;
import com.bridavio.daterbyfreeedition.R;
import com.bridavio.modelclass.AllUserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest extends AppTest {

	/**
	 * The user must already be in AllUserData, so each test runs StatusActivity's search first and
	 * waits for its one result.
	 */
	private static ProfileActivity open(String username) {
		return Robolectric.buildActivity(ProfileActivity.class, new Intent().putExtra("username", username)).setup().get();
	}

	@Test
	public void showsAnotherUserAndNavigatesOrWritesToThem() throws Exception {
		bobAndAmy();
		Robolectric.setupActivity(StatusActivity.class);
		waitFor(() -> AllUserData.getAllUserdata().size() == 1);
		ProfileActivity profile = open("amy");
		assertEquals("Female", ((TextView) profile.findViewById(R.id.progender)).getText().toString());
		// amy lies 0.01° of latitude north of bob (23.79 against 23.78), which is about 1.112 km.
		assertEquals("1.112 KM", ((TextView) profile.findViewById(R.id.prodistance)).getText().toString());
		// With no picture, the placeholder follows the gender.
		assertEquals(R.drawable.womenicon,
				shadowOf(profile.findViewById(R.id.pfownimage).getBackground()).getCreatedFromResId());

		click(profile, R.id.pfnavigationto);
		// The route runs from bob's stored position to amy's.
		assertEquals("http://maps.google.com/maps?saddr=23.78,90.4&daddr=23.79,90.4",
				shadowOf(profile).getNextStartedActivity().getDataString());
		click(profile, R.id.pfsendmessage);
		Intent write = shadowOf(profile).getNextStartedActivity();
		assertEquals(SendMessageActivity.class.getName(), write.getComponent().getClassName());
		// The writer screen is addressed by amy's email and named by her username.
		assertEquals("amy@example.com", write.getStringExtra("sendto"));
		assertEquals("amy", write.getStringExtra("username"));
	}

	@Test
	public void placeholderFollowsTheGenderCode() throws Exception {
		// tom has gender code "1", which must give the man icon.
		signUp("bob", "bob@example.com", "secret1", "2", "23.78", "90.4");
		signUp("tom", "tom@example.com", "secret1", "1", "23.79", "90.4");
		logIn("bob@example.com", "secret1");
		Robolectric.setupActivity(StatusActivity.class);
		waitFor(() -> AllUserData.getAllUserdata().size() == 1);
		Activity profile = open("tom");
		assertEquals(R.drawable.manicon,
				shadowOf(profile.findViewById(R.id.pfownimage).getBackground()).getCreatedFromResId());
	}
}
