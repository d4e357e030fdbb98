/*
 * Keeps a shared static list of UserData records, a second temporary list and a list of
 * MapLocation points. The lookup helpers scan allUserdata in order by user name or email. The sort
 * helpers reorder allUserdata in place by ascending distance using SortByDistance, so a position
 * returned earlier by getPosition can point at a different user after a sort.
 */
package com.bridavio.modelclass;

import android.util.Log;

import com.bridavio.mapview.MapLocation;

import java.util.Collections;
import java.util.Vector;

public class AllUserData {
	public static Vector<UserData> allUserdata = new Vector<UserData>();
	public static Vector<UserData> tempallUserdata = new Vector<UserData>();
	public static Vector<MapLocation> allmappoint = new Vector<MapLocation>();
	
	public static Vector<MapLocation> getAllmappoint() {
		return allmappoint;
	}
	public static UserData getUserDataByPos(int pos){
		return allUserdata.elementAt(pos);
	}
	public static void setAllmappoint(Vector<MapLocation> allmappoint) {
		AllUserData.allmappoint = allmappoint;
	}
	public static void removeAllMapPionts(){
		allmappoint.removeAllElements();
	}
	public static Vector<UserData> getTempallUserdata() {
		return tempallUserdata;
	}
	
	/**
	 * Sorts allUserdata in place. With more than 150 users it returns a new Vector of the 150
	 * closest; otherwise it returns allUserdata itself, not a copy.
	 */
	public static Vector<UserData> getTempFirst150() {
		Collections.sort(allUserdata, new SortByDistance());
		
		Vector<UserData> vector;
		if(allUserdata.size()>150){
			 vector =new Vector<UserData>();
			int ii=0;
			for(UserData u:allUserdata){
				
				vector.addElement(u);
				// The pre-increment counts the element just added, so the loop stops after exactly
				// 150.
				if(++ii>=150)
					break;
			}
			return vector;
		}else{
			vector=allUserdata;
		}
		
		
		
		return vector;
	}
	
	public static Vector<UserData> getTempSort() {
		Collections.sort(allUserdata, new SortByDistance());
		
		
		
		 for(UserData data: allUserdata){
		        Log.w("After Sorted : ", data.getDistance());
		    }
		return allUserdata;
	}
	
	public static void setTempallUserdata(Vector<UserData> tempallUserdata) {
		AllUserData.tempallUserdata = tempallUserdata;
	}
	public void addOneUserData(UserData user){
		allUserdata.addElement(user);
	}
	public static Vector<UserData> getAllUserdata() {
		return allUserdata;
	}
	public static void setAllUserdata(Vector<UserData> allUserdata) {
		AllUserData.allUserdata = allUserdata;
	}
	public static void removeAllUserData(){
		allUserdata.removeAllElements();
	}
	/**
	 * If no name matches, pos ends equal to the list size, which is not a valid index for
	 * getUserDataByPos.
	 */
	public static int getPosition(String uname){
		int pos=0;
		for(UserData a:allUserdata){
			if(a.getUserName().equals(uname))
				break;
			pos++;
		}
		return pos;
	}
	public static String getUserNameFromEmail(String email){
		String userName="";
		for(UserData a:allUserdata){
			Log.d("DB : Current : ", a.getEmail()+email);
			if(a.getEmail().equals(email)){
				Log.d(" Current user:  : ", ""+a.getUserName());
				
				return a.getUserName();
			}
		}
		return userName ;
	}
	public static UserData getObjectByUserName(String uname){
		
		for(UserData a:allUserdata){
			if(a.getUserName().equals(uname))
				return a;
		}
		return null;
	}
}
