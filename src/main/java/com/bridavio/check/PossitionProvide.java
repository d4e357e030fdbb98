/*
 * Maps a selected position, given as a digit string, to a range string, a whole-number duration or
 * an entry of a label array that the caller supplies. Each method compares its argument against
 * fixed digits, ignoring case. A value that matches nothing falls through to the initial empty
 * string or zero, and a null argument throws.
 */
package com.bridavio.check;

public class PossitionProvide {
	
	
	/**
	 * For example "2" gives "10" and "5" gives "30000", while "6" or "" gives "".
	 */
	public static String getRangeByPos(String dispos)
	{
		String range="";
		if(dispos.equalsIgnoreCase("0"))
			range = "0";
		else if(dispos.equalsIgnoreCase("1"))
			range = "1";
		else if(dispos.equalsIgnoreCase("2"))
			range = "10";
		else if(dispos.equalsIgnoreCase("3"))
			range = "100";
		else if(dispos.equalsIgnoreCase("4"))
			range = "1000";
		else if(dispos.equalsIgnoreCase("5"))
			range = "30000";
		return range;
	}
	
	
	/**
	 * "4" yields 30, but "7" matches nothing and yields 0, the same as "0".
	 */
	public static int getTimeDuration(String pos)
	{
		int timedura=0;
		if(pos.equalsIgnoreCase("0"))
			timedura = 0;
		else if(pos.equalsIgnoreCase("1"))
			timedura =5;
		else if(pos.equalsIgnoreCase("2"))
			timedura = 10;
		else if(pos.equalsIgnoreCase("3"))
			timedura = 15;
		else if(pos.equalsIgnoreCase("4"))
			timedura = 30;
		else if(pos.equalsIgnoreCase("5"))
			timedura = 60;
		else if(pos.equalsIgnoreCase("6"))
			timedura = 120;
		return timedura;
	}
	
	/**
	 * The array must hold at least pos+1 entries or the indexing throws; "1" returns strarray[1].
	 */
	public static String getGenderText(String[] strarray,String pos)
	{
		String gtext="";
		if(pos.equalsIgnoreCase("0"))
			gtext = strarray[0];
		else if(pos.equalsIgnoreCase("1"))
			gtext = strarray[1];
		else if(pos.equalsIgnoreCase("2"))
			gtext =strarray[2];
		return gtext;
	}

	/**
	 * Accepts "0" to "6", so an array shorter than seven entries throws for the higher positions.
	 */
	public static String getDateTypeText(String[] strarray,String pos)
	{
		String gtext="";
		if(pos.equalsIgnoreCase("0"))
			gtext = strarray[0];
		else if(pos.equalsIgnoreCase("1"))
			gtext = strarray[1];
		else if(pos.equalsIgnoreCase("2"))
			gtext =strarray[2];
		else if(pos.equalsIgnoreCase("3"))
			gtext = strarray[3];
		else if(pos.equalsIgnoreCase("4"))
			gtext = strarray[4];
		else if(pos.equalsIgnoreCase("5"))
			gtext =strarray[5];
		else if(pos.equalsIgnoreCase("6"))
			gtext =strarray[6];
		return gtext;
	}
}
