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

	public static InputStream getUrlData(String url) throws URISyntaxException, ClientProtocolException, IOException {
		DefaultHttpClient client = new DefaultHttpClient();

		HttpGet method = new HttpGet(new URI(url));
		HttpResponse res = client.execute(method);
		
		return res.getEntity().getContent();
	}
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

	public static boolean parser(String urlData, Context con) throws XmlPullParserException, IOException  {

	  boolean parseStatus = true;
      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();

      factory.setNamespaceAware(true);

      XmlPullParser xrp = factory.newPullParser();
      String equal = "";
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
      AllSentMessageData.removeAllSentMessage();
      allmsgdata = new Vector<SentMessageData>();
      
      
      while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {

        if (xrp.getEventType() == XmlPullParser.START_TAG) {
        	
          inside_element = true;
          equal = xrp.getName();
          
          if (equal.equals("message")) {
        	md = new SentMessageData();
          }
          
          if (equal.equals("messages")) {
        	  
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


          if (inside_element) {

            String s1 = xrp.getText();

            if(equal.equalsIgnoreCase("dbid")){
            	md.setId(s1);
            }
            
            if(md != null && !md.getId().equalsIgnoreCase("No Message For This")){                
                if (equal.equals("msgsender")) {
                	md.setSender(s1);
                } 
    			
    			if (equal.equals("msgreciever")) {
    				md.setReciever(s1);
                } 
    			
    			if (equal.equals("msgtext")) {
    				md.setMsg(s1);
                } 
    			
    			if (equal.equals("msgtime")) {
    				md.setMsgtime(s1);
                } 
    			
    			if (equal.equals("readcheck")) {
    				md.setRead(s1);
                } 
    			
    			if (equal.equals("delrec")) {
    				md.setDelrec(s1);
    				Log.d("delrec : ", s1);
                }
    			
    			if (equal.equals("delsnd")) {
    				md.setDelsnd(s1);
    				Log.d("delsnd : ", s1);
                }
            }


          } 
        }

        xrp.next();
      } // end while loop

    return parseStatus;
    
  }
	  
  
}
