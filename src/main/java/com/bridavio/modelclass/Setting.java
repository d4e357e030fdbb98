/*
 * Holds three shared static settings: the manualorautomatic string, the timeafter string and an
 * integer message count starting at zero. Any class can read or overwrite them directly through
 * the public fields or through the static accessors.
 */
package com.bridavio.modelclass;

public class Setting {
	public static String manualorautomatic="";
	public static String timeafter="";
	public static int msgcount=0;
	public static int getMsgcount() {
		return msgcount;
	}
	public static void setMsgcount(int msgcount) {
		Setting.msgcount = msgcount;
	}
	public static String getManualorautomatic() {
		return manualorautomatic;
	}
	public static void setManualorautomatic(String manualorautomatic) {
		Setting.manualorautomatic = manualorautomatic;
	}
	public static String getTimeafter() {
		return timeafter;
	}
	public static void setTimeafter(String timeafter) {
		Setting.timeafter = timeafter;
	}
}
