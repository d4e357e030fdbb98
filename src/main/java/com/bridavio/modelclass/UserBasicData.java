/*
 * Holds one user's profile in shared static fields: login values, profile values, position, status
 * values, image URL and decoded Bitmap, and a chat id. Any class can read or replace them without
 * passing an object around. Every String starts empty and the Bitmap starts null. Each field has a
 * matching static getter and setter, and because the fields are also public, both routes change
 * the same value.
 */
package com.bridavio.modelclass;

import android.graphics.Bitmap;

public class UserBasicData {
	/**
	 * Values last for the life of the process, and no method here resets them, so a previous
	 * user's data stays until it is overwritten.
	 */
	public static String userName="";
	public static String password="";
	public static String email="";
	public static String action="";
	public static String realName="";
	public static String Age="";
	public static String gender="";
	public static String seekgender="";
	public static String datetype="";
	/**
	 * lat and lon are stored as Strings, so any numeric use needs parsing first.
	 */
	public static String lat="";
	public static String lon="";
	public static String friendInRange="";
	public static String loginstatus="";
	public static String mystatus="";
	public static String myimageurl="";
	/**
	 * Stays null until setMybitmapimage is called, so callers that draw it must handle the null
	 * case.
	 */
	public static Bitmap mybitmapimage=null;
	public static String dbstatus="";
	public static String chatid="";
	
	public static Bitmap getMybitmapimage() {
		return mybitmapimage;
	}
	public static void setMybitmapimage(Bitmap mybitmapimage) {
		UserBasicData.mybitmapimage = mybitmapimage;
	}
	public static String getMyimageurl() {
		return myimageurl;
	}
	public static void setMyimageurl(String myimageurl) {
		UserBasicData.myimageurl = myimageurl;
	}
	public static String getMystatus() {
		return mystatus;
	}
	public static void setMystatus(String mystatus) {
		UserBasicData.mystatus = mystatus;
	}
	public static String getDbstatus() {
		return dbstatus;
	}
	public static void setDbstatus(String dbstatus) {
		UserBasicData.dbstatus = dbstatus;
	}
	
	public static String getChatid() {
		return chatid;
	}
	public static void setChatid(String chatid) {
		UserBasicData.chatid = chatid;
	}
	public static String getLoginstatus() {
		return loginstatus;
	}
	public static void setLoginstatus(String loginstatus) {
		UserBasicData.loginstatus = loginstatus;
	}
	public static String getFriendInRange() {
		return friendInRange;
	}
	public static void setFriendInRange(String friendInRange) {
		UserBasicData.friendInRange = friendInRange;
	}
	public static String getLat() {
		return lat;
	}
	public static void setLat(String lat) {
		UserBasicData.lat = lat;
	}
	public static String getLon() {
		return lon;
	}
	public static void setLon(String lon) {
		UserBasicData.lon = lon;
	}
	public static String getRealName() {
		return realName;
	}
	public static void setRealName(String realName) {
		UserBasicData.realName = realName;
	}
	public static String getAge() {
		return Age;
	}
	/**
	 * Age is the only field with a capital initial, so this setter assigns it without the class
	 * prefix; it behaves the same as the other setters.
	 */
	public static void setAge(String age) {
		Age = age;
	}
	public static String getGender() {
		return gender;
	}
	public static void setGender(String gender) {
		UserBasicData.gender = gender;
	}
	public static String getSeekgender() {
		return seekgender;
	}
	public static void setSeekgender(String seekgender) {
		UserBasicData.seekgender = seekgender;
	}
	public static String getDatetype() {
		return datetype;
	}
	public static void setDatetype(String datetype) {
		UserBasicData.datetype = datetype;
	}
	public static String getAction() {
		return action;
	}
	public static void setAction(String action) {
		UserBasicData.action = action;
	}
	public static String getUserName() {
		return userName;
	}
	public static void setUserName(String userName) {
		UserBasicData.userName = userName;
	}
	public static String getPassword() {
		return password;
	}
	public static void setPassword(String password) {
		UserBasicData.password = password;
	}
	public static String getEmail() {
		return email;
	}
	public static void setEmail(String email) {
		UserBasicData.email = email;
	}
	
	
}
