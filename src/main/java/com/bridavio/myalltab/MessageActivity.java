/*
 * Shows the signed-in user's received and sent messages in two ListViews, toggled by buttons so
 * that only one is visible at a time. onResume shows the received list and reloads it, and each
 * button press also refetches its list. Both loaders follow the same pattern. They check
 * connectivity, show a progress dialog and fetch XML on a worker thread. Then, on the UI thread,
 * they parse the XML into the static AllMessageData or AllSentMessageData store and attach an
 * adapter unless the first entry is the placeholder. The adapters build rows and turn the other
 * party's email into a user name, using the AllUserData cache or a background lookup through
 * getUserName. Tapping a row opens ShowMessageActivity; the msgtype extra "recmsg" or "sentmsg"
 * tells it which list the message came from.
 */
package com.bridavio.myalltab;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridavio.check.AllURL;
import com.bridavio.check.HttpRequest;
import com.bridavio.check.SharedPreferencesHelper;
import com.bridavio.check.XMLParseMessage;
import com.bridavio.check.XMLParseSentMessage;
import com.bridavio.daterbyfreeedition.R;
import com.bridavio.modelclass.AlertMessage;
import com.bridavio.modelclass.AllMessageData;
import com.bridavio.modelclass.AllSentMessageData;
import com.bridavio.modelclass.AllUserData;
import com.bridavio.modelclass.MessageData;
import com.bridavio.modelclass.SentMessageData;
import com.bridavio.modelclass.UserBasicData;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class MessageActivity extends Activity {
ListView msgsentlv, msgrecievedlist;
Button msgsent, msgrecieved, msgback;
Context con;
private ProgressDialog pDialog;
/**
 * Written by the worker thread and read by its UI-thread callback. Both loaders share this field.
 */
private String result = "";
private String emailserverres = "";
private String updtxt = "";
/**
 * Used only as the alert title in messageSentList when there is no connection.
 */
private String statustxt = "";
private String failedtxt = "";
IconicAdapter adapter;
SentIconicAdapter sentadapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagelayout);
		con = this;
		msgsentlv = (ListView) findViewById(R.id.msglistview);
		msgrecievedlist = (ListView) findViewById(R.id.msgrecieveview);
		    msgsent = (Button) findViewById(R.id.msgsendbutton);
			msgrecieved = (Button) findViewById(R.id.msgrecievebutton);
			msgback = (Button) findViewById(R.id.mgbackbtn);
			
			// The received list is the one shown at start.
			msgsentlv.setVisibility(View.GONE);
			// Each press shows the sent list and fetches it again from the server.
			msgsent.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							msgrecievedlist.setVisibility(View.GONE);
							msgsentlv.setVisibility(View.VISIBLE);
							messageSentList(msgsentlv);

						}
					});
			msgback.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			// Each press shows the received list and fetches it again, as onResume does.
			msgrecieved.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							msgrecievedlist.setVisibility(View.VISIBLE);
							msgsentlv.setVisibility(View.GONE);
							messageList(msgrecievedlist);
						}
					});
			
		}
	 
	
	private void messageSentList(final ListView commonlist) {
		try{
			// If a lookup throws, the remaining strings keep their earlier values, which start as
			// empty strings.
			updtxt = getResources().getString(R.string.sysupdtxt);
			statustxt = getResources().getString(R.string.sysstatus);
			failedtxt = getResources().getString(R.string.sysupdfail);
	 
		} catch (Exception e) {
			 
		}
			 
			 
	
		if(!(SharedPreferencesHelper.isOnline(con))){
			AlertMessage.showMessage(con, statustxt, "No Internet Available");
			 
		} else {
			// The dialog cannot be cancelled by the user; the UI-thread callback closes it once
			// the request ends.
			pDialog = ProgressDialog.show(con, "", updtxt, false, false);
		Thread d = new Thread(new Runnable() {
			@Override
			public void run() {
				 
				try {
					result = new HttpRequest().messgeSentList(
							UserBasicData.getEmail(), AllURL.sentMessageList);
				} catch (Exception ee) {
					// Any failure becomes "Unsuccessful", so the callback still runs and closes
					// the dialog.
					result = "Unsuccessful";
				     
				}
				Log.d("log in server response ", result);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (pDialog != null) {
							pDialog.cancel();
						}
						try {
							 
							if (XMLParseSentMessage.parser(result, con)) {
								// A new adapter is attached only when parsing succeeds and the
								// first id is not the placeholder text; otherwise the list keeps
								// whatever adapter it had.
								if(!(AllSentMessageData.getAllmessage().elementAt(0).getId().equalsIgnoreCase("No Message For This"))){
								sentadapter = new SentIconicAdapter(con);
								commonlist.setAdapter(sentadapter);
								sentadapter.notifyDataSetChanged();
								}
							}
						} catch (XmlPullParserException e) {
							 
							e.printStackTrace();
						} catch (IOException e) {
							 
							e.printStackTrace();
						}

						Log.d("server response:", result);
					}
				});
			}
		});
		d.start();
		}
	}

	private void messageList(final ListView commonlist) {
		try{
			updtxt = getResources().getString(R.string.sysupdtxt);
	 
		} catch (Exception e) {
			 
		}
			 
			 
	
		if(!(SharedPreferencesHelper.isOnline(con))){
			AlertMessage.showMessage(con, "Error", "No Internet Available");
			 
		} else {
			pDialog = ProgressDialog.show(con, "", updtxt, false, false);
		Thread d = new Thread(new Runnable() {
			@Override
			public void run() {
				 
				try {
					result = new HttpRequest().messgeList(
							UserBasicData.getEmail(), AllURL.msgListURL);
				} catch (Exception ee) {
					result = "Unsuccessful";
				 	 
				}
				Log.d("log in server response ", result);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (pDialog != null) {
							pDialog.cancel();
						}
						try {
							 
							if (XMLParseMessage.parser(result, con)) {
								// Same rule as the sent list: the placeholder id "No Message For
								// This" means there are no messages, so no adapter is attached.
								if(!(AllMessageData.getAllmessage().elementAt(0).getId().equalsIgnoreCase("No Message For This"))){
								adapter = new IconicAdapter(con);
								commonlist.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								}
								Log.d("Total Find Friend Object Found : ",
										"" + AllMessageData.getAllmessage().size());
							}
						} catch (XmlPullParserException e) {
							 
							e.printStackTrace();
						} catch (IOException e) {
							 
							e.printStackTrace();
						}

					}
				});
			}
		});
		d.start();
		}
	}
	
	 /**
	  * Backed by the getAllShowmessage vector that XMLParseMessage fills; rows are labelled "From
	  * :".
	  */
	 class IconicAdapter extends ArrayAdapter<MessageData> {
			Context context;
			IconicAdapter(Context context  ) {
				super(context, R.layout.msglist,AllMessageData.getAllShowmessage());
				this.context = context;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row view is reused, so every field it shows is set again below.
				View v = convertView;
				if (v == null) {
					LayoutInflater vi = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					v = vi.inflate(R.layout.msglist, null);
				}
				 
					if (position< AllMessageData.getAllShowmessage().size()) {
						final MessageData query =  AllMessageData.getAllShowmessage().elementAt(position);
						LinearLayout ln = (LinearLayout)v.findViewById(R.id.motherlay);
						// unread messages are highlighted
						if(query.getRead().equalsIgnoreCase("no")){
							ln.setBackgroundColor(Color.GRAY);
						}else{
							ln.setBackgroundColor(Color.WHITE);
						}
						TextView fromtxt = (TextView) v.findViewById(R.id.fromorto);
						fromtxt.setText("From :");
						final TextView sendermail = (TextView) v.findViewById(R.id.sendermail);
						final TextView msgdate = (TextView) v.findViewById(R.id.maildate);
						final TextView mailtext = (TextView) v.findViewById(R.id.mailtext);
				 
						// If the sender is the signed-in user, their own name is shown without a
						// lookup.
						if(query.getSender().equals(UserBasicData.getEmail())){
							sendermail.setText(UserBasicData.getUserName());
							
							Log.d("",""); 
						}
						else{ 
								
								
								// An empty cached name starts a background lookup, which writes
								// into this TextView when the reply arrives.
								if(AllUserData.getUserNameFromEmail(query.getSender()).equalsIgnoreCase("")){
									getUserName(query.getSender(), sendermail);
									Log.d("","");
								}
								else {
									sendermail.setText(AllUserData.getUserNameFromEmail(query.getSender()));
								
								 
								}
								Log.d("",AllUserData.getUserNameFromEmail(query.getSender())+"user name ; "+query.getSender());
								 
						 
					}
						msgdate.setText(query.getMsgtime());
							// Messages shorter than 50 characters are shown in full. Longer ones
							// show the first 49 characters plus "....". For example, a
							// 60-character message shows 49 characters and four dots.
							if(query.getMsg().length()<50){
								mailtext.setText(query.getMsg());
							}
							else {
								String msgtext = query.getMsg().substring(0, 49);
								mailtext.setText(msgtext+"....");
							}
							v.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Intent i = new Intent(con, ShowMessageActivity.class);
									i.putExtra("messageid",query.getId());
									// The name is read from the TextView at tap time, so it is
									// whatever the row shows then, whether a cached name or a
									// lookup reply.
									i.putExtra("username",sendermail.getText().toString()); 
									i.putExtra("frommail",query.getSender()); 
									i.putExtra("tomail",query.getReciever());
									i.putExtra("timemail",query.getMsgtime());
									i.putExtra("msgtext",query.getMsg());
									i.putExtra("msgtype","recmsg");
									i.putExtra("readornot", query.getRead());
									
									 
									startActivity(i);
									
								}
							});
						 
				}
				return (v);
			}

			
		}
	
	 /**
	  * Starts one thread per call and puts the server's reply, or "Unsuccessful" on failure, into
	  * the given TextView on the UI thread.
	  */
	 public void getUserName(final String sender , final TextView tv){

			Thread d = new Thread(new Runnable() {
				@Override
				public void run() {
					// Each row's lookup keeps its own reply, so rows looked up together keep their names.
					String reply;
					try {
						reply = new HttpRequest().emailToUsername(
								sender, AllURL.emailtouserURL);
						Log.d("server resssss :  ", ":" + reply);
					} catch (Exception ee) {
						reply = "Unsuccessful";
					}
					// The reply is copied into a final local so the UI runnable can read it; this
					// local hides the field of the same name.
					final String emailserverres = reply;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							tv.setText(emailserverres);
							// This logs the activity's shared result field, not the reply just
							// shown.
							Log.d("server response:", result);
						}
					});
				}
			});
			d.start();
			
		}
	 /**
	  * Mirrors IconicAdapter for sent messages. Rows are labelled "To", the name is resolved from
	  * the receiver, and the text is cut to 49 characters plus three dots.
	  */
	 class SentIconicAdapter extends ArrayAdapter<SentMessageData> {
			Context context;
			SentIconicAdapter(Context context  ) {
				super(context, R.layout.msglist,AllSentMessageData.getAllSentShowmessage());
				this.context = context;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = convertView;
				if (v == null) {
					LayoutInflater vi = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					v = vi.inflate(R.layout.msglist, null);
				}
				 
					if (position< AllSentMessageData.getAllSentShowmessage().size()) {
						final SentMessageData query =  AllSentMessageData.getAllSentShowmessage().elementAt(position);
						TextView fromtxt = (TextView) v.findViewById(R.id.fromorto);
						fromtxt.setText("To");
				 		final TextView sendermail = (TextView) v.findViewById(R.id.sendermail);
						final TextView msgdate = (TextView) v.findViewById(R.id.maildate);
						final TextView mailtext = (TextView) v.findViewById(R.id.mailtext);
						// A message sent to oneself shows the signed-in user's name rather than
						// starting a lookup.
						if(query.getReciever().equals(UserBasicData.getEmail())){
							sendermail.setText(UserBasicData.getUserName());
						}
						else{ 
								if(AllUserData.getUserNameFromEmail(query.getReciever()).equalsIgnoreCase("")){
									getUserName(query.getReciever(), sendermail);
								}
								else {
									sendermail.setText(AllUserData.getUserNameFromEmail(query.getReciever()));
									 
								}
								
								 
						 
					}
						msgdate.setText(query.getMsgtime());
						
							if(query.getMsg().length()<50){
								mailtext.setText(query.getMsg());
							}
							else {
								String msgtext = query.getMsg().substring(0, 49);
								mailtext.setText(msgtext+"...");
							}
							v.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Intent i = new Intent(con, ShowMessageActivity.class);
									i.putExtra("messageid",query.getId());
									// For sent messages the username extra is always the signed-in
									// user's name.
									i.putExtra("username",UserBasicData.getUserName());
									i.putExtra("frommail",query.getSender()); 
									i.putExtra("tomail",query.getReciever());
									i.putExtra("timemail",query.getMsgtime());
									i.putExtra("msgtext",query.getMsg());
									i.putExtra("msgtype","sentmsg");
									i.putExtra("readornot", query.getRead());
									
									 
									startActivity(i);
									
								}
							});
						 
				}
				return (v);
			}

			
		}
	 @Override
	protected void onResume() {
			
			super.onResume();
			msgrecievedlist.setVisibility(View.VISIBLE);
			msgsentlv.setVisibility(View.GONE);
			messageList(msgrecievedlist);
			
	}
	 
	 
}
