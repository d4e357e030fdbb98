/*
 * Checks a whole string against Android's built-in email address pattern.
 */
package com.bridavio.check;

import android.util.Patterns;

public class WebUtil {

	public static boolean isValidEmailAddress(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
