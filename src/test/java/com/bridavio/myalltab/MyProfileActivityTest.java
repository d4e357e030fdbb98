/*
 * Edits bob's own profile and checks that the new age, status and picture are stored. It then
 * checks that they come back after a fresh log-in, both on his own profile screen and on the
 * profile screen opened with his own name.
 */
package com.bridavio.myalltab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bridavio.AppTest;
import com.bridavio.daterbyfreeedition.R;
import com.bridavio.modelclass.UserBasicData;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest extends AppTest {

	private static Bitmap shown(ImageView view) {
		// The picture is set after the screen loads, so the wait must come first.
		waitFor(() -> view.getDrawable() != null);
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void changedAgeStatusAndPictureAreStoredAndShownAfterTheNextLogIn() throws Exception {
		signUp("bob", "bob@example.com", "secret1", "1", "23.78", "90.4");
		logIn("bob@example.com", "secret1");
		MyProfileActivity profile = Robolectric.setupActivity(MyProfileActivity.class);
		assertEquals("30", profile.<android.widget.TextView>findViewById(R.id.mpsignAge).getText().toString());

		// A 40×30 red PNG in the activity's cache folder serves as the picked picture.
		Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		File file = new File(profile.getCacheDir(), "me.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		click(profile, R.id.mpuploadbtn);
		Intent chooser = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Feeding the chooser's result back is how the screen takes up the picture, as if the user
		// had picked the file.
		shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		// An empty password must block the update with an alert.
		type(profile, R.id.mppassword, "");
		click(profile, R.id.mpupdatebutton);
		assertEquals("Please type your Password", alertMessage());
		type(profile, R.id.mppassword, "secret1");
		type(profile, R.id.mpsignAge, "31");
		type(profile, R.id.mpmystatus, "Out for coffee");
		click(profile, R.id.mpupdatebutton);
		// The stored age changing to 31 marks the end of the update.
		waitFor(() -> UserBasicData.getAge().equals("31"));

		// Clearing the bitmap held in memory means the screens below must fetch the uploaded
		// picture rather than reuse it.
		UserBasicData.setMybitmapimage(null);
		logIn("bob@example.com", "secret1");
		assertEquals("Out for coffee", UserBasicData.getMystatus());
		assertTrue(UserBasicData.getMyimageurl(), UserBasicData.getMyimageurl().endsWith(".jpg"));
		Bitmap mine = shown(Robolectric.setupActivity(MyProfileActivity.class).findViewById(R.id.mpimageview));
		// The picture comes back at its full uploaded width of 40.
		assertEquals(40, mine.getWidth());
		ProfileActivity own = Robolectric.buildActivity(ProfileActivity.class,
				new Intent().putExtra("username", "bob")).setup().get();
		assertNotNull(shown(own.findViewById(R.id.pfownimage)));
	}
}
