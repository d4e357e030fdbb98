/*
 * Resizes a bitmap to exact dimensions; filter asks for smoothed scaling.
 */
package com.bridavio.check;

import android.graphics.Bitmap;

public class MyUtils {

	public static Bitmap rescaledBitmap(Bitmap bitmap, int width, int height, boolean filter) {
		return Bitmap.createScaledBitmap(bitmap, width, height, filter);
	}
}
