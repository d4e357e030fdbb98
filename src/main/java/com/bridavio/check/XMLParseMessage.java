/*
 * Parses an XML list of received messages, held in a string, into MessageData objects and
 * publishes them through the static AllMessageData store. parser first clears that store and then
 * walks pull-parser events. It creates a MessageData at each <message> start tag, fills its fields
 * from the text of the child elements, and appends it to a local Vector at </message>. That Vector
 * replaces the store only when </messages> closes. logInState wraps parser and turns parse
 * exceptions into false, while getUrlData is a separate helper that sends an HTTP GET and returns
 * the response body stream.
 */
package com.bridavio.check;

import android.content.Context;
import android.util.Log;

import com.bridavio.modelclass.AllMessageData;
import com.bridavio.modelclass.MessageData;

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

public class XMLParseMessage {

	/**
	 * Builds a new client on each call and sends a blocking GET, so it must not run on the UI
	 * thread; the returned stream is the live response body.
	 */
	public static InputStream getUrlData(String url) throws URISyntaxException, ClientProtocolException, IOException {
		DefaultHttpClient client = new DefaultHttpClient();

		HttpGet method = new HttpGet(new URI(url));
		HttpResponse res = client.execute(method);
		
		return res.getEntity().getContent();
	}
	/**
	 * The first argument is passed to parser as XML text, not fetched as a URL; any
	 * XmlPullParserException or IOException is printed and yields false.
	 */
	public static boolean logInState(String url, Context con) {	
		try {
			return parser(url, con);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	    
	}

	/**
	 * urlData is encoded to UTF-8 bytes and parsed from memory. The method returns false only when
	 * input setup fails and true once the loop reaches END_DOCUMENT; parse errors propagate as
	 * exceptions.
	 */
	public static boolean parser(String urlData, Context con) throws XmlPullParserException, IOException  {

	  boolean parseStatus = true;
      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();

      factory.setNamespaceAware(true);

      XmlPullParser xrp = factory.newPullParser();
      String startTag = "";
      // startTag keeps the most recent opening element name, and inside_element tells whether text
      // belongs to it; END_TAG clears the flag so the whitespace after, say, </msgtext> is not
      // written into msgtext.
      boolean inside_element = true;

	  
      try {
        InputStream is = new   ByteArrayInputStream(urlData.getBytes("UTF-8"));
        xrp.setInput(is, "UTF-8");
      } catch (Exception e) {
    	  e.printStackTrace();
        return false;
      }

      MessageData md = null;
      
      Vector<MessageData> allmsgdata;
      // The shared store is emptied before parsing, so input without a closing </messages> leaves
      // it empty.
      AllMessageData.removeAllMessage();
      allmsgdata = new Vector<MessageData>();
      
      
      while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {

        if (xrp.getEventType() == XmlPullParser.START_TAG) {
        	
          inside_element = true;
          startTag = xrp.getName();
          
          if (startTag.equals("message")) {
        	md = new MessageData();
          }
          
          if (startTag.equals("messages")) {
        	  
          }
        } 
        
        else if (xrp.getEventType() == XmlPullParser.END_TAG) {
        	
          String EndTag = xrp.getName();
          inside_element = false;
          
          if (EndTag.equals("message")) {
          	Log.d("Status", "One element added");
          	allmsgdata.addElement(md);
          	md=null;
        	
          }
          
          if (EndTag.equals("messages")) {
          	
          	AllMessageData.setAllmessage(allmsgdata);
          	Log.d("All Message : ", ""+AllMessageData.getAllmessage().size());
        	  
          }
          
        } 
        
        else if (xrp.getEventType() == XmlPullParser.TEXT) {

          // Text right after <message>, such as the newline before <dbid>, arrives here with
          // startTag "message"; that matches no field and is dropped.
          if (inside_element) {

            String text = xrp.getText();

            if(startTag.equalsIgnoreCase("dbid")){
            	md.setId(text);
            }
            
            // When a message's dbid text is the marker "No Message For This", the message keeps
            // only its id and every other field is skipped.
            if(md != null && !md.getId().equalsIgnoreCase("No Message For This")){

                if (startTag.equals("msgsender")) {
                	md.setSender(text);
                	Log.d("Sender Mail : ", text);
                }
    			
    			if (startTag.equals("msgreciever")) {
    				md.setReciever(text);
    				Log.d("Message Reciever : ", text);
                }
    			
    			if (startTag.equals("msgtext")) {
    				md.setMsg(text);
    				Log.d("Msg Text : ", text);
                }
    			
    			if (startTag.equals("msgtime")) {
    				md.setMsgtime(text);
                }
    			
    			if (startTag.equals("readcheck")) {
    				md.setRead(text);
    				Log.d("readcheck : ", text);
                }
    			
    			if (startTag.equals("delrec")) {
    				md.setDelrec(text);
    				Log.d("delrec : ", text);
                }
    			
    			if (startTag.equals("delsnd")) {
    				md.setDelsnd(text);
    				Log.d("delsnd : ", text);
                }
            }


          } 
        }

        // Because the parser advances at the bottom, the first pass sees START_DOCUMENT, which
        // matches no branch.
        xrp.next();
      } // end while loop

    return parseStatus;
    
  }
	  
  
}
