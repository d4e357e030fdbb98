/*
 * Holds one static, shared list of map points. Callers append to it, read by index, clear it, or
 * swap in a whole new list.
 */
package com.bridavio.geo;

import java.util.ArrayList;

public class CurrentMapPoint {
   private static ArrayList<MapLocation> allPoints=new ArrayList<MapLocation>();

	
	
	public static ArrayList<MapLocation> getAllPoints() {
		return allPoints;
	}
	/**
	 * Stores the caller's list itself, so later setPoints and removeAllPoints calls change that
	 * list.
	 */
	public static void setAllPoints(ArrayList<MapLocation> allPoints) {
		CurrentMapPoint.allPoints = allPoints;
	}
	
	public static MapLocation getPoints(int pos) {
		return allPoints.get(pos);
		
		
	}
	public static void setPoints(MapLocation point) {
		allPoints.add(point);
	}
	public static void removeAllPoints() {
		allPoints.clear();
	}
	

}
