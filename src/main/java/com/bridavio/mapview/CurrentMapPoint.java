package com.bridavio.mapview;

import java.util.Vector;

/**
 * The pins of the users map, shared between screens like geo.CurrentMapPoint.
 */
public class CurrentMapPoint {
	private static Vector<MapLocation> allPoints = new Vector<MapLocation>();

	/**
	 * The flag is not read; MapviewActivity passes false.
	 */
	public static Vector<MapLocation> getAllPoints(boolean flag) {
		return allPoints;
	}

	public static void setAllPoints(Vector<MapLocation> allPoints) {
		CurrentMapPoint.allPoints = allPoints;
	}

	public static MapLocation getPoints(int pos) {
		return allPoints.get(pos);
	}

	public static void removeAllPoints() {
		allPoints.clear();
	}
}
