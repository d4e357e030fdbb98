/*
 * Holds seven String values for a user name. The only constructor supplies all of them at once,
 * setters can change them afterwards, and toString prints them in alphabetical field order.
 */
package com.bridavio.modelclass;

public class Data {
	private String Username = "";
	private String Gender = "";
	private String SeekGender = "";
	private String SeekDateType = "";
	/**
	 * Distance is kept as text here, unlike the double that SortByDistance parses from UserData.
	 */
	private String Distance = "";
	private String ShowOnMap = "";
	private String SendMassage = "";
	
	/**
	 * Arguments are stored in parameter order with no checks, so a null argument leaves a null
	 * field despite the empty-string defaults, and swapping two arguments compiles without
	 * warning.
	 */
	public Data(String username,String gender,String seekGender,String seekdatetype,String distance,String showonmap,
			String sendmassage){
		this.Username=username;
		this.Gender=gender;
		this.SeekGender=seekGender;
		this.SeekDateType=seekdatetype;
		this.Distance=distance;
		this.ShowOnMap=showonmap;
		this.SendMassage=sendmassage;
		
	}
	
	@Override
	public String toString() {
		// Prints every field, for example Data [Distance=5, Gender=..., ..., Username=...].
		return "Data [Distance=" + Distance + ", Gender=" + Gender + ", SeekDateType=" + SeekDateType + ", SeekGender="
				+ SeekGender + ", SendMassage=" + SendMassage + ", ShowOnMap=" + ShowOnMap + ", Username=" + Username
				+ "]";
	}
	public String getUsername() {
		return Username;
	}
	public void setUsername(String username) {
		Username = username;
	}
	public String getGender() {
		return Gender;
	}
	public void setGender(String gender) {
		Gender = gender;
	}
	public String getSeekGender() {
		return SeekGender;
	}
	public void setSeekGender(String seekGender) {
		SeekGender = seekGender;
	}
	public String getSeekDateType() {
		return SeekDateType;
	}
	public void setSeekDateType(String seekDateType) {
		SeekDateType = seekDateType;
	}
	public String getDistance() {
		return Distance;
	}
	public void setDistance(String distance) {
		Distance = distance;
	}
	public String getShowOnMap() {
		return ShowOnMap;
	}
	public void setShowOnMap(String showOnMap) {
		ShowOnMap = showOnMap;
	}
	public String getSendMassage() {
		return SendMassage;
	}
	public void setSendMassage(String sendMassage) {
		SendMassage = sendMassage;
	}
	
	
}
