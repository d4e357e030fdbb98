/*
 * Holds one user's profile as text fields plus an optional thumbnail, behind plain getters and
 * setters with no checks. Coordinates, age and distance stay strings, so no parsing happens here
 * and an empty value stays empty. lastUpdate has a setter but no getter, so nothing can read it
 * back through this class.
 */
package com.bridavio.modelclass;

import android.graphics.Bitmap;

/**
 * One user found near the current user. Every string starts as "" and the list thumbnail as null.
 */
public class UserData {
	private String userName="";
	private String realName="";
	private String age="";
	private String email="";
	private String gender="";
	private String seekGender="";
	private String seekDateType="";
	/**
	 * Latitude and longitude are held as given, for example "23.79"; callers must parse them
	 * before any map or distance maths.
	 */
	private String latitude="";
	/**
	 * The misspelled name is also used by the accessors getLongitue and setLongitue.
	 */
	private String longitue="";
	/**
	 * Distance is stored as text already computed elsewhere; nothing here derives it from the
	 * coordinates.
	 */
	private String distance="";
	private String loginstatus="";
	private String mystatus="";
	private String imageurl="";
	private String lastUpdate="";
	/**
	 * The thumbnail stays null until a caller sets it, so code that draws it must handle null.
	 */
	private Bitmap listimage=null;

	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getSeekGender() {
		return seekGender;
	}
	public void setSeekGender(String seekGender) {
		this.seekGender = seekGender;
	}
	public String getSeekDateType() {
		return seekDateType;
	}
	public void setSeekDateType(String seekDateType) {
		this.seekDateType = seekDateType;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitue() {
		return longitue;
	}
	public void setLongitue(String longitue) {
		this.longitue = longitue;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getLoginstatus() {
		return loginstatus;
	}
	public void setLoginstatus(String loginstatus) {
		this.loginstatus = loginstatus;
	}
	public String getMystatus() {
		return mystatus;
	}
	public void setMystatus(String mystatus) {
		this.mystatus = mystatus;
	}
	public String getImageurl() {
		return imageurl;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
	public Bitmap getListimage() {
		return listimage;
	}
	public void setListimage(Bitmap listimage) {
		this.listimage = listimage;
	}
	/**
	 * Write-only: the class has no getter for this value.
	 */
	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
}
