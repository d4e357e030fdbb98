/*
 * Parses a chat-list XML reply, held in a string, into Chat objects and publishes them through
 * AllChat. The parser walks pull events: it creates a Chat at each chat start tag, fills its
 * fields from the text under child tags and appends it at the chat end tag. getUrlData performs a
 * plain HTTP GET and returns the response body stream.
 */
package com.bridavio.check;

import android.content.Context;
import android.util.Log;

import com.bridavio.modelclass.AllChat;
import com.bridavio.modelclass.Chat;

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

public class XMLParseChatList {
public static InputStream getUrlData(String url) throws URISyntaxException, ClientProtocolException, IOException
	{
		DefaultHttpClient client = new DefaultHttpClient();  
        HttpGet method = new HttpGet(new URI(url));
        HttpResponse res = client.execute(method);
        return res.getEntity().getContent();
	}
	
	/**
	 * The argument goes straight to parser as XML text and is not fetched, and parse or I/O
	 * exceptions become false.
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
		// Stays true throughout, so the only false results come from setInput failing or from an
		// exception caught by logInState.
		boolean parsed = true;
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xrp = factory.newPullParser();
		
		String startTag = "";
		
		Chat chat = null;
		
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
		
		
		// Now Remove all chat data from the list
		AllChat.removeAllChat();
		
		// The shared list is emptied before parsing. This vector reaches AllChat only at the
		// closing allchat tag, so a reply without that tag leaves the list as removeAllChat left
		// it.
		Vector<Chat> allchatdata = new Vector<Chat>();
			
		while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) 
		{
			if (xrp.getEventType() == XmlPullParser.START_TAG) 
			{
				flag = true;
				startTag = xrp.getName();		
				if (startTag.equals("chat")) 
					chat = new Chat();
				
				else if (startTag.equals("allchat")){
					
					}
			}		
			else if (xrp.getEventType() == XmlPullParser.END_TAG) 
			{
				String EndTag = xrp.getName();
				// Clearing the flag stops text between sibling elements from being stored under
				// the tag that just closed.
				flag = false;
				if (EndTag.equals("chat")){
					Log.d("Status", "One element added");
					allchatdata.addElement(chat);
					chat = null;
				}
				
				else if (EndTag.equals("allchat")){
					AllChat.setAllchat(allchatdata);
					Log.d("All Chat Number : ",""+AllChat.getAllchat().size());
					
				}
				
			} 
			else if (xrp.getEventType() == XmlPullParser.TEXT && flag == true) 
			{
				String text = xrp.getText();
				
				if(startTag.equalsIgnoreCase("chatid"))
					chat.setChatid(text);
				
				// A chatid equal to the sentinel text, ignoring case, skips every other field, but
				// the Chat is still appended at its end tag.
				if(chat != null && !chat.getChatid().equalsIgnoreCase("No Message For This")){

				if (startTag.equals("chatsender"))
					chat.setChatsender(text);
	
				else if (startTag.equals("sender"))
					chat.setSender(text);
	
				else if (startTag.equals("reciever"))
					chat.setReciever(text);
				
				else if (startTag.equals("chattime"))
					chat.setChattime(text);
				else if (startTag.equals("chattext"))
					chat.setChattext(text);
				
				}
			} 
			xrp.next();
		}
		
		return parsed;
	}
}
