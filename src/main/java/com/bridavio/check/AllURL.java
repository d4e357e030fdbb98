/*
 * Holds the server endpoint addresses as public static strings, one per server action such as
 * login, registration, profile updates, friend search, messages, chat and logout. Every entry
 * points at the same host and folder. None is final, so any code can reassign one at runtime and
 * every later reader sees the new value.
 */
package com.bridavio.check;

public class AllURL {
	
	public static String loginurl = "http://app01.example/lbs/logincheck.php";
	
	public static String signUpURL = "http://app01.example/lbs/registercheck.php";
	
	public static String updateProfileURL = "http://app01.example/lbs/updateprofilecheck.php";
	
	public static String findFriendURL = "http://app01.example/lbs/findfriendcheck.php";
	
	public static String sendmsgURL ="http://app01.example/lbs/msgsentcheck.php";
	
	public static String msgListURL = "http://app01.example/lbs/messagelist.php";
	
	public static String chatListURL = "http://app01.example/lbs/chatlist.php";
	
	public static String sendChatURL = "http://app01.example/lbs/chatsendcheck.php";
	
	public static String sentMessageList = "http://app01.example/lbs/messagesentlist.php";
	
	public static String smallUpdateProfileURL = "http://app01.example/lbs/smallupdatecheck.php";
	
	public static String logouturl= "http://app01.example/lbs/logoutcheck.php";
	
	/**
	 * Unlike the other entries, this one names a folder and ends in a slash, rather than naming a
	 * script.
	 */
	public static String imagepath = "http://app01.example/lbs/userpic/";
	
	public static String retrivepass = "http://app01.example/lbs/forgotpassword.php";
	
	public static String deletemsgURL = "http://app01.example/lbs/msgdelete.php";
	
	public static String msgreadupdateURL = "http://app01.example/lbs/msgreadupdate.php";
	
	public static String msgcountURL = "http://app01.example/lbs/msgcount.php";
	
	public static String emailtouserURL = "http://app01.example/lbs/emailtousername.php";
}
