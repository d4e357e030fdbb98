/*
 * Turns an XML list of sent messages, held in a string, into SentMessageData objects stored in the
 * static AllSentMessageData. parser empties that store and reads pull-parser events. A new object
 * begins at each <message> start tag, collects the text of known child elements, and joins a local
 * Vector at </message>. The Vector becomes the store only when </messages> ends. logInState
 * converts parse exceptions into false, and getUrlData performs a blocking HTTP GET and hands back
 * the response body stream.
 */
package com.bridavio.check;

import android.content.Context;
import android.util.Log;

import com.bridavio.modelclass.AllSentMessageData;
import com.bridavio.modelclass.SentMessageData;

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

public class XMLParseSentMessage {

	/**
	 * A fresh client is created per call and the GET blocks until the response arrives.
	 */
	public static InputStream getUrlData(String url) throws URISyntaxException, ClientProtocolException, IOException {
		DefaultHttpClient client = new DefaultHttpClient();

		HttpGet method = new HttpGet(new URI(url));
		HttpResponse res = client.execute(method);
		
		return res.getEntity().getContent();
	}
	/**
	 * Treats its first argument as the XML document itself; exceptions from parser are printed and
	 * mapped to false.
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
	 * Returns false only if the string cannot be set as UTF-8 input; otherwise it returns true
	 * after END_DOCUMENT, and malformed XML throws instead.
	 */
	public static boolean parser(String urlData, Context con) throws XmlPullParserException, IOException  {

	  boolean parseStatus = true;
      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();

      factory.setNamespaceAware(true);

      XmlPullParser xrp = factory.newPullParser();
      String startTag = "";
      // startTag outlives its element, so inside_element is what keeps text after a closing tag
      // from being assigned to the previous field.
      boolean inside_element = true;

	  
      try {
        InputStream is = new   ByteArrayInputStream(urlData.getBytes("UTF-8"));
        xrp.setInput(is, "UTF-8");
      } catch (Exception e) {
    	  e.printStackTrace();
        return false;
      }

      SentMessageData md = null;
      
      Vector<SentMessageData> allmsgdata;
      // The old sent list is cleared up front and republished only at </messages>, so a truncated
      // document leaves the store empty.
      AllSentMessageData.removeAllSentMessage();
      allmsgdata = new Vector<SentMessageData>();
      
      
      while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {

        if (xrp.getEventType() == XmlPullParser.START_TAG) {
        	
          inside_element = true;
          startTag = xrp.getName();
          
          if (startTag.equals("message")) {
        	md = new SentMessageData();
          }
          
          if (startTag.equals("messages")) {
        	  
          }
        } 
        
        else if (xrp.getEventType() == XmlPullParser.END_TAG) {
        	
          String EndTag = xrp.getName();
          inside_element = false;
          
          if (EndTag.equals("message")) {
          	allmsgdata.addElement(md);
          	md=null;
        	
          }
          
          if (EndTag.equals("messages")) {
          	
          	AllSentMessageData.setAllmessage(allmsgdata);
          	Log.d("Size of all message : ", ""+AllSentMessageData.getAllmessage().size());
          	
        	  
          }
          
        } 
        
        else if (xrp.getEventType() == XmlPullParser.TEXT) {


          // Whitespace between </message> and the next <message> is ignored because the preceding
          // END_TAG set inside_element to false.
          if (inside_element) {

            String text = xrp.getText();

            if(startTag.equalsIgnoreCase("dbid")){
            	md.setId(text);
            }
            
            // A message whose id is "No Message For This" keeps only that id and skips every other
            // field.
            if(md != null && !md.getId().equalsIgnoreCase("No Message For This")){                
                if (startTag.equals("msgsender")) {
                	md.setSender(text);
                } 
    			
    			if (startTag.equals("msgreciever")) {
    				md.setReciever(text);
                } 
    			
    			if (startTag.equals("msgtext")) {
    				md.setMsg(text);
                } 
    			
    			if (startTag.equals("msgtime")) {
    				md.setMsgtime(text);
                } 
    			
    			if (startTag.equals("readcheck")) {
    				md.setRead(text);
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

        // The parser advances after handling the current event, so the loop begins on
        // START_DOCUMENT and stops once next() returns END_DOCUMENT.
        xrp.next();
      } // end while loop

    return parseStatus;
    
  }
	  
  
}
