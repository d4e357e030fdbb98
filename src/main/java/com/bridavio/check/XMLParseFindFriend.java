/*
 * Parses a friend-search XML reply, held in a string, into UserData records and publishes them
 * through AllUserData. logInState hands the string to parser and turns parse or I/O exceptions
 * into false. The parser walks pull events, remembering the latest start tag name: it opens a
 * record at each friend tag, copies text under known child tags into setters and appends the
 * record when friend closes. getUrlData performs a plain HTTP GET and returns the response body
 * stream.
 */
package com.bridavio.check;

import android.content.Context;
import android.util.Log;

import com.bridavio.modelclass.AllUserData;
import com.bridavio.modelclass.UserData;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XMLParseFindFriend {

	public static InputStream getUrlData(String url) throws URISyntaxException, ClientProtocolException, IOException
	{
		DefaultHttpClient client = new DefaultHttpClient();  
        HttpGet method = new HttpGet(new URI(url));
        HttpResponse res = client.execute(method);
        return res.getEntity().getContent();
	}
	
	/**
	 * The string is treated as the XML itself, not as an address to fetch.
	 */
	public static boolean logInState(String url,Context con)
	{
		try 
		{
			return parser(url,con);
		} 
		catch (XmlPullParserException e) 
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		return false;
	}
	
	// For XMLParsing
	public static boolean parser(String urlData,Context con)
	throws XmlPullParserException, IOException
	{
		// Never set to false, so false comes only from an input setup failure here or from an
		// exception caught in logInState.
		boolean parsed = true;
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xrp = factory.newPullParser();
		
		String startTag = "";
		
		UserData userdata =null;
		
		boolean flag = true;
		
		try
		{
			InputStream is = new ByteArrayInputStream(urlData.getBytes("UTF-8"));
			xrp.setInput(is, "UTF-8");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		
		
		// Now Remove all user data from the list
		AllUserData.removeAllUserData();
		
		// The shared list is cleared first. This vector replaces it only when the closing
		// allfriend tag arrives, so a truncated reply leaves the list as removeAllUserData left
		// it.
		Vector<UserData> alluserdata = new Vector<UserData>();
			
		while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) 
		{
			if (xrp.getEventType() == XmlPullParser.START_TAG) 
			{
				flag = true;
				startTag = xrp.getName();		
				if (startTag.equals("friend")) 
					userdata = new UserData();
				
				else if (startTag.equals("allfriend")){
					
					}
			}		
			else if (xrp.getEventType() == XmlPullParser.END_TAG) 
			{
				String EndTag = xrp.getName();
				// Without this reset, whitespace after a closing tag would be written into the
				// field named by the last start tag.
				flag = false;
				if (EndTag.equals("friend")){
					alluserdata.addElement(userdata);
					userdata = null;
				}
				
				else if (EndTag.equals("allfriend")){
					AllUserData.setAllUserdata(alluserdata);

					Log.d("ALl Friend List : ",""+AllUserData.getAllUserdata().size());
					
				}
				
			} 
			else if (xrp.getEventType() == XmlPullParser.TEXT && flag == true) 
			{
				String text = xrp.getText();
				// Username is stored before the check below runs, so the check sees the value just
				// set.
				if (startTag.equalsIgnoreCase("username"))
					userdata.setUserName(text);
				
				// A username equal to the no-result sentinel, ignoring case, blocks every later
				// field, yet the record is still appended when friend closes.
				if(userdata != null && !userdata.getUserName().equalsIgnoreCase("No Friend Found")){

				if (startTag.equals("realname"))
					userdata.setRealName(text);
	
				else if (startTag.equals("age"))
					userdata.setAge(text);
	
				else if (startTag.equals("email"))
					userdata.setEmail(text);
				
				else if (startTag.equals("gender"))
					userdata.setGender(text);
				
				else if (startTag.equals("seekgender"))
					userdata.setSeekGender(text);
				else if (startTag.equals("datetype"))
					userdata.setSeekDateType(text);
				else if (startTag.equals("accountupdate"))
					userdata.setLastUpdate(text);
				else if (startTag.equals("latitude"))
					userdata.setLatitude(text);
				else if (startTag.equals("longitude")){
					userdata.setLongitue(text);
					}
				else if (startTag.equals("distancefrom"))
					userdata.setDistance(text);
				else if (startTag.equals("loginstatus")){
					userdata.setLoginstatus(text);
					}
				
				else if (startTag.equals("mystatus")){
					userdata.setMystatus(text);

				}
				else if (startTag.equals("imageurl")){
					userdata.setImageurl(text);
				}
				
				}
			} 
			xrp.next();
		}
		
		return parsed;
	}
}
