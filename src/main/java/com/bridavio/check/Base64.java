package com.bridavio.check;

public class Base64 {

	/**
	 * Base64 text of the bytes on one line, as android.util.Base64 writes it.
	 */
	public static String encodeBytes(byte[] source) {
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}
}
