/*
 * Parses a sign-in XML reply, held in a string, into the static fields of UserBasicData.
 * logInState passes the string to parser and maps parse or I/O exceptions to false. The parser
 * records the latest start tag, stores the action text and copies profile fields only while the
 * stored action is ok. It stops at the closing signin tag. getUrlData performs a plain HTTP GET
 * and returns the response body stream.
 */
package com.bridavio.check;

import android.content.Context;
import android.util.Log;

import com.bridavio.modelclass.UserBasicData;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XMLParseLogin {

	public static InputStream getUrlData(String url) throws URISyntaxException, ClientProtocolException, IOException
	{
		DefaultHttpClient client = new DefaultHttpClient();  
        HttpGet method = new HttpGet(new URI(url));
        HttpResponse res = client.execute(method);
        return res.getEntity().getContent();
	}
	
	/**
	 * The argument is parsed directly as XML text; no request is made here.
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
			// Remains true, so callers see false only when input setup fails or when logInState
			// catches an exception.
			boolean parsed = true;
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xrp = factory.newPullParser();
			
			String startTag = "";
			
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
			
				
			while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) 
			{
				if (xrp.getEventType() == XmlPullParser.START_TAG) 
				{
					flag = true;
					startTag = xrp.getName();		
					
					if (startTag.equals("signin")){
						
					}
				}		
				else if (xrp.getEventType() == XmlPullParser.END_TAG) 
				{
					String EndTag = xrp.getName();
					// Stops text that follows a closing tag from being stored under the previous
					// start tag.
					flag = false;
					// Leaving the loop here means anything after the closing signin tag is never
					// read.
					if (EndTag.equals("signin")){
						Log.d("Status", "Before break");
						break;
					}
				} 
				else if (xrp.getEventType() == XmlPullParser.TEXT && flag == true) 
				{
					String text = xrp.getText();
					// Nothing here resets the stored action, so fields that appear before the
					// action tag are judged by whatever action an earlier parse left. Fields that
					// come after an action of ok, ignoring case, are copied.
					if (startTag.equalsIgnoreCase("action"))
						UserBasicData.setAction(text);
					if(UserBasicData.getAction().equalsIgnoreCase("ok")){
						
						if (startTag.equals("username"))
							UserBasicData.setUserName(text);
			
						else if (startTag.equals("password"))
							UserBasicData.setPassword(text);
			
						else if (startTag.equals("email"))
							UserBasicData.setEmail(text);
						
						else if (startTag.equals("realname"))
							UserBasicData.setRealName(text);
						else if (startTag.equals("age"))
							UserBasicData.setAge(text);
						
						else if (startTag.equals("gender"))
							UserBasicData.setGender(text);
						else if (startTag.equals("seekgender"))
							UserBasicData.setSeekgender(text);
						else if (startTag.equals("datetype"))
							UserBasicData.setDatetype(text);
						else if (startTag.equals("latitude"))
							UserBasicData.setLat(text);
						else if(startTag.equals("longitude"))
							UserBasicData.setLon(text);
						else if(startTag.equals("mystatus"))
							UserBasicData.setMystatus(text);
						else if(startTag.equals("imageurl"))
							UserBasicData.setMyimageurl(text);
						
						
					}
					
				} 
				xrp.next();
			}
			
			
			return parsed;
		}
}
