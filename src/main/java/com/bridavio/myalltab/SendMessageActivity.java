/*
 * Lets the user write a text message and posts it to the server on a background thread. onCreate
 * reads the "sendto", "fromto" and "username" extras and puts the display name in the mail field.
 * sendMessage checks that the text is not blank and that the device is online, then shows a
 * progress dialog while a worker thread calls HttpRequest.msgSent. The reply is stored in result
 * and checked back on the UI thread, which closes the screen on "ok" and shows a failure alert
 * otherwise.
 */
package com.bridavio.myalltab;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.bridavio.check.AllURL;
import com.bridavio.check.HttpRequest;
import com.bridavio.check.SharedPreferencesHelper;
import com.bridavio.daterbyfreeedition.R;
import com.bridavio.modelclass.AlertMessage;
import com.bridavio.modelclass.UserBasicData;

import java.util.Calendar;

public class SendMessageActivity extends Activity{

	private Button backbutton,sendbutton;
	private EditText msgbox;
	private EditText mail;
	private ProgressDialog pDialog;
	Context con;
	private String sendto="";
	private String fromto="";
	private String username="";
	/**
	 * Written by the worker thread and read in the Runnable it posts to the UI thread, so it is
	 * read after it is set.
	 */
	private String result="";
	private String updtxt="";
	private String statustxt="";
	private String failedtxt="";
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendmessagelayout);
		con=this;
		
		sendto=getIntent().getExtras().getString("sendto");
		fromto=getIntent().getExtras().getString("fromto");
		username=getIntent().getExtras().getString("username");
		
		// when replying to a message addressed to us, swap sender and recipient
		if(UserBasicData.getEmail().equalsIgnoreCase(sendto))
		{
			sendto=fromto;
			fromto=UserBasicData.getEmail();
		}
		
		msgbox=(EditText)findViewById(R.id.msgtext);
		msgbox.setSelection(0);
		mail=(EditText)findViewById(R.id.mail);
		sendbutton=(Button)findViewById(R.id.msgsendbutton);
		backbutton=(Button)findViewById(R.id.backbutton);
		// Holds the recipient's display name passed as "username", not an email address.
		mail.setText(username);
		
		backbutton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		
		sendbutton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				sendMessage();
			}
		});
		
	}
	
	
	protected void sendMessage()
	{
		try{
			statustxt=con.getResources().getString(R.string.sysstatus);
			failedtxt=con.getResources().getString(R.string.sysupdfail);
			updtxt=con.getResources().getString(R.string.sysupdtxt);
		}catch(Exception e)
		{}
		
		
		Calendar currentDate = Calendar.getInstance();
		// HOUR_OF_DAY is the 24-hour field and no value is zero-padded, so 14:05:09 becomes
		// "14:5:9". MONTH counts from 0, hence the +1.
		String nowtime=currentDate.get(Calendar.HOUR_OF_DAY)+":"+currentDate.get(Calendar.MINUTE)+":"+currentDate.get(Calendar.SECOND);
		// The date reads year-month-day, so a date in month index 2 on day 7 gives "-3-7" in the
		// middle.
		final String msgtime=currentDate.get(Calendar.YEAR)+"-"+(currentDate.get(Calendar.MONTH)+1)+"-"+currentDate.get(Calendar.DATE)+" "+nowtime;
		// Both values are final so the worker Runnable can capture them.
		final String msgtext=msgbox.getText().toString();	
		
		// The checks run in this order, so no network call is made for blank text or while
		// offline.
		if(isEmpty(msgtext))
		{
			AlertMessage.showMessage(con, statustxt, "Message is Empty");			
		}
		else if(!SharedPreferencesHelper.isOnline(con))
		{
			AlertMessage.showMessage(con, statustxt, "No Internet Available");
		}
		else
		{
			// The dialog cannot be cancelled by the user; only the UI Runnable below closes it.
			pDialog = ProgressDialog.show(con, "", updtxt, false, false);
			Thread sendThread=new Thread(new Runnable() {
			
			public void run() {
				try {
						 result=new HttpRequest().msgSent(sendto, fromto, msgtext, msgtime, AllURL.sendmsgURL);
				 } catch (Exception e) {
						// Any exception becomes "Unsuccessful", which is not "ok", so it leads to
						// the failure alert.
						result="Unsuccessful";
				 }
				
				Log.d("log in server response ", result);
				
				// Views and dialogs must be touched on the main thread, so the reply is handled
				// there.
				runOnUiThread(new Runnable() {
					
					public void run() {
						if(pDialog!=null)
						{
							pDialog.cancel();
						}
						
						// Only a reply equal to "ok", ignoring case, counts as sent; finish()
						// returns to the previous screen.
						if(result.equalsIgnoreCase("ok"))
						{
							finish();
						}else
						{
							AlertMessage.showMessage(con, statustxt, failedtxt);
						}
					}
				});
				
			}
		});
		
		sendThread.start();
		}
		
	}

	/**
	 * Blank after trimming counts as empty, so "   " returns true.
	 */
	private boolean isEmpty(String s)
	{
		if(s.trim().length()<=0)
		{
			return true;
		}else
		{
			return false;
		}
	}
	
}
