package com.bridavio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.bridavio.daterby.DatersNearbyActivity;
import com.bridavio.daterbyfreeedition.R;
import com.bridavio.modelclass.AllMessageData;
import com.bridavio.modelclass.AllSentMessageData;
import com.bridavio.modelclass.AllUserData;
import com.bridavio.modelclass.Setting;
import com.bridavio.modelclass.UserBasicData;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import server.LbsServer;

/**
 * Each test gets a new server stand-in, which the app reaches as its HTTP proxy, and starts from
 * the app's static state as a new process has it.
 */
public abstract class AppTest {
	protected HttpServer server;

	@Before
	public void startServer() throws Exception {
		server = LbsServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		for (Class<?> c : new Class<?>[] { UserBasicData.class, Setting.class, AllUserData.class, AllMessageData.class,
				AllSentMessageData.class }) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
					Class<?> t = f.getType();
					f.set(null, t == String.class ? "" : t == Vector.class ? new Vector<Object>() : t == int.class ? (Object) 0 : null);
				}
			}
		}
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** Runs the main looper until the condition holds, while the app's threads talk to the server. */
	protected static void waitFor(BooleanSupplier condition) {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Waits for an alert with a message, not a progress dialog, closes it and gives its message. */
	protected static String alertMessage() {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ShadowAlertDialog.reset();
		dialog.dismiss();
		return shadowOf(dialog).getMessage().toString();
	}

	/** Whether a thread that runs the screen's own code is still alive. */
	protected static boolean threadsOf(Class<?> screen) {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().startsWith(screen.getName() + "$")) {
					return true;
				}
			}
		}
		return false;
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static void select(Activity a, int id, int position) {
		((Spinner) a.findViewById(id)).setSelection(position);
		ShadowLooper.idleMainLooper();
	}

	protected static void click(Activity a, int id) {
		((Button) a.findViewById(id)).performClick();
		ShadowLooper.idleMainLooper();
	}

	protected static void signUp(String name, String email, String password, String gender, String lat, String lon)
			throws Exception {
		new com.bridavio.check.HttpRequest().doSignUp(name, password, "", email, "30", gender, gender.equals("1") ? "2" : "1",
				"1", lat, lon, "", "1.0", com.bridavio.check.AllURL.signUpURL);
	}

	/** Gives the user a picture through the profile update, as MyProfileActivity sends it. */
	protected static void givePicture(String name, String email) throws Exception {
		Bitmap picture = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		new com.bridavio.check.HttpRequest().updateProfile(name, email, "secret1", "30", "2", "1", "1", "", "", "",
				com.bridavio.check.Base64.encodeBytes(jpeg.toByteArray()), com.bridavio.check.AllURL.updateProfileURL);
	}

	/** Signs up bob (male, at 23.78 90.4) and amy (female, 1.112 km north of him), and logs bob in. */
	protected static void bobAndAmy() throws Exception {
		signUp("bob", "bob@example.com", "secret1", "1", "23.78", "90.4");
		signUp("amy", "amy@example.com", "secret1", "2", "23.79", "90.4");
		logIn("bob@example.com", "secret1");
	}

	/** Hands a fix to the screen's location listener, once it listens, until the screen has taken it. */
	protected static void giveFix(Activity a, double latitude, double longitude, BooleanSupplier taken) {
		LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		waitFor(() -> {
			shadowOf(lm).simulateLocation(fix);
			return taken.getAsBoolean();
		});
	}

	/** Logs in through the log-in screen and waits until it closes. */
	protected static void logIn(String email, String password) {
		DatersNearbyActivity login = Robolectric.setupActivity(DatersNearbyActivity.class);
		type(login, R.id.loginEmail, email);
		type(login, R.id.loginPassword, password);
		click(login, R.id.loginbutton);
		waitFor(login::isFinishing);
	}
}
