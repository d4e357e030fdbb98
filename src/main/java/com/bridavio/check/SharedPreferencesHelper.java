/*
 * Wraps one private preferences file and the app's manifest metadata behind static helpers. Each
 * getter opens the same named file and reads one key with a fixed fallback. Each setter opens the
 * file, writes one key through an editor and commits synchronously. The metadata helpers look up
 * this package's application info to read analytics identifiers and a splash delay, logging and
 * returning a fallback if the lookup fails. The track methods then use those identifiers to decide
 * whether tracking should run, and a connectivity check reports whether a network is active.
 */
package com.bridavio.check;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public final class SharedPreferencesHelper {

	/**
	 * Public int constants: the three DIALOG values are distinct, 0 to 2, while the submenu group
	 * also uses 0.
	 */
	public static final int CHANNEL_SUBMENU_GROUP = 0;
	
	public static final int DIALOG_ABOUT = 0;
	
	
	public static final int DIALOG_NO_CONNECTION = 1;
	
	public static final int DIALOG_UPDATE_PROGRESS = 2;
	
	/**
	 * These are the key strings inside the preferences file, and renaming one makes values written
	 * under the old key unreadable through these helpers.
	 */
	private static final String DISTANCE = "distance";
	
	private static final String UPDATETYPE = "updatetype";
	
	private static final String DURATION = "duration";
	
	private static final String LOG_TAG = "SharedPreferencesHelper";
	
	private static final String PASS = "pass";
	
	/**
	 * Every getter and setter opens this same file in private mode, so all keys share one store.
	 */
	private static final String PREFS_FILE_NAME = "AppPreferences";

	private static final String PREF_TAB_FEED_KEY = "tabFeed";
	
	public static final String REMEMBER = "remember";
	
	private static final String USER = "user";
	
	/**
	 * Returns null when the package lookup fails or when the metadata bundle has no string under
	 * this key.
	 */
	public static String getFlurryAnalyticsApiKey(final Context ctx) {
		
		String flurryAnalyticsApiKey = null;
		
		try {
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			flurryAnalyticsApiKey = ai.metaData.getString("FLURRY_API_KEY");
		} catch (PackageManager.NameNotFoundException nnfe) {
			Log.e(LOG_TAG, "", nnfe);
		}
		
		return flurryAnalyticsApiKey;
	}
	
	/**
	 * Uses the same lookup as the method above with a different metadata key, and also returns
	 * null on failure or when the key is absent.
	 */
	public static String getGoogleAnalyticsProfileId(final Context ctx) {
		
		String googleAnalyticsProfileId = null;
		
		try {
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			googleAnalyticsProfileId = ai.metaData.getString("GOOGLE_ANALYTICS_PROFILE_ID");
		} catch (PackageManager.NameNotFoundException nnfe) {
			Log.e(LOG_TAG, "", nnfe);
		}
		
		return googleAnalyticsProfileId;
	}
	
	public static String getMobclixApplicationId(final Context ctx) {
		
		String mobclixApplicationId = null;
		
		try {
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			mobclixApplicationId = ai.metaData.getString("com.mobclix.APPLICATION_ID");
		} catch (PackageManager.NameNotFoundException nnfe) {
			Log.e(LOG_TAG, "", nnfe);
		}
		
		return mobclixApplicationId;
	}
	
	/**
	 * Returns the stored text, or the empty string when nothing has been saved under this key.
	 */
	public static String getPass(final Context ctx) {
		
		final SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		
		return prefs.getString(PASS, "");
		
	}

	/**
	 * The caller supplies the fallback, and it comes back unchanged when no long has been stored.
	 */
	public static long getPrefTabFeedId(final Context ctx, final long defaultTabFeedId) {
		
		final SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		
		return prefs.getLong(PREF_TAB_FEED_KEY, defaultTabFeedId);
	}
	
	/**
	 * Defaults to true, so a fresh install behaves as if remembering had already been chosen.
	 */
	public static boolean getRemember(final Context ctx) {
		
		final SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		
		return prefs.getBoolean(REMEMBER, true);
	}
	
	/**
	 * The value 2000 survives only when the package lookup throws. If the lookup succeeds but the
	 * key is missing, Bundle.getInt returns 0, so the result is 0 rather than 2000.
	 */
	public static int getSplashDuration(final Context ctx) {
		
		int splashScreenDuration = 2000;
		
		try {
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			splashScreenDuration = ai.metaData.getInt("splash_screen_duration");
		} catch (PackageManager.NameNotFoundException nnfe) {
			Log.e(LOG_TAG, "", nnfe);
		}
		
		return splashScreenDuration;
	}
	
	public static String getUser(final Context ctx) {
		
		final SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		
		return prefs.getString(USER, "");
	}

	/**
	 * Distance, update type and duration are all kept as strings, and each defaults to the empty
	 * string.
	 */
	public static String getDistance(final Context ctx) {



		final SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);

		return prefs.getString(DISTANCE, "");
		}

	public static String getUpdateType(final Context ctx) {



		final SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);

		return prefs.getString(UPDATETYPE, "");
		}

	public static String getDuration(final Context ctx) {



		final SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);

		return prefs.getString(DURATION, "");
		}
	
	
	
	/**
	 * Falls back to the empty string only when this package cannot be found. Flags of 0 request no
	 * extra package data.
	 */
	public static CharSequence getVersionName(final Context ctx) {
		
		CharSequence version_name = "";
		
		try {
			PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			version_name = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException nnfe) {
			Log.e(LOG_TAG, "", nnfe);
		}
		
		return version_name;
	}
	
	/**
	 * Considers only the currently active network: true while it is connected or still connecting,
	 * false when the system reports no active network.
	 */
	public static boolean isOnline(final Context ctx) {

		final ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo ni = cm.getActiveNetworkInfo();
		
		if (ni != null) {
			return ni.isConnectedOrConnecting();
		} else {
			return false;
		}
	}
	
	/**
	 * commit writes the change before returning, so a read made right after sees the new value;
	 * its boolean result is ignored.
	 */
	public static void setPass(final Context ctx, final String pass) {
		
		final SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);

		final SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PASS, pass);
		editor.commit();
	}

	public static void setPrefTabFeedId(final Context ctx, final long feedId) {
		
		final SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);

		final SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(PREF_TAB_FEED_KEY, feedId);
		editor.commit();
	}
	
	public static void setRemember(final Context ctx, final boolean flag) {
		
		final SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);

		final SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(REMEMBER, flag);
		editor.commit();
	}
	
	public static void setUser(final Context ctx, final String user) {
		
		final SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);

		final SharedPreferences.Editor editor = prefs.edit();
		editor.putString(USER, user);
		editor.commit();
	}

	public static void setDistance(final Context ctx, final String dis) {

		final SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);

		final SharedPreferences.Editor editor = prefs.edit();
		editor.putString(DISTANCE, dis);
		editor.commit();
		}

	public static void setUpdateType(final Context ctx, final String updatetype) {

		final SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);

		final SharedPreferences.Editor editor = prefs.edit();
		editor.putString(UPDATETYPE, updatetype);
		editor.commit();
		}

	public static void setDuration(final Context ctx, final String duration) {

		final SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);

		final SharedPreferences.Editor editor = prefs.edit();
		editor.putString(DURATION, duration);
		editor.commit();
		}
	
	
	/**
	 * True only when the key exists and differs, ignoring case, from the fixed literal below; a
	 * missing key or a failed lookup gives false.
	 */
	public static boolean trackFlurryAnalytics(final Context ctx) {
		
		boolean track;
		
		String flurryAnalyticsApiKey = getFlurryAnalyticsApiKey(ctx);
		
		if (flurryAnalyticsApiKey != null && !flurryAnalyticsApiKey.equalsIgnoreCase("xxxxxxxxxxxxxxxxxxxx")) {
			track = true;
		} else {
			track = false;
		}
		
		return track;
	}
	
	/**
	 * Applies the same rule as the method above to its own identifier and literal.
	 */
	public static boolean trackGoogleAnalytics(final Context ctx) {
		
		boolean track;
		
		String googleAnalyticsProfileId = getGoogleAnalyticsProfileId(ctx);
		
		if (googleAnalyticsProfileId != null && !googleAnalyticsProfileId.equalsIgnoreCase("UA-xxxxx-xx")) {
			track = true;
		} else {
			track = false;
		}
		
		return track;
	}
	
	/**
	 * Applies the same rule again to its own identifier and literal.
	 */
	public static boolean trackMobclixSession(final Context ctx) {
		
		boolean track;
		
		String mobclixApplicationId = getMobclixApplicationId(ctx);
		
		if (mobclixApplicationId != null && !mobclixApplicationId.equalsIgnoreCase("xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx")) {
			track = true;
		} else {
			track = false;
		}
		
		return track;
	}
}
