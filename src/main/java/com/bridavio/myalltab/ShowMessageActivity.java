/*
 * Shows one received or sent message, taken from the launching Intent's extras, and offers delete,
 * send and back actions. On open, an unread received message is reported as read. The recipient's
 * name comes from the signed-in user, the locally held user list, or, failing both, a server
 * lookup. Each network call runs on its own Thread and returns through runOnUiThread, with String
 * fields such as result and emailserverres carrying the reply across. A successful delete marks
 * the local copy deleted and closes the screen.
 */
package com.bridavio.myalltab;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bridavio.check.AllURL;
import com.bridavio.check.HttpRequest;
import com.bridavio.check.SharedPreferencesHelper;
import com.bridavio.daterbyfreeedition.R;
import com.bridavio.modelclass.AlertMessage;
import com.bridavio.modelclass.AllMessageData;
import com.bridavio.modelclass.AllSentMessageData;
import com.bridavio.modelclass.AllUserData;
import com.bridavio.modelclass.Setting;
import com.bridavio.modelclass.UserBasicData;

public class ShowMessageActivity extends Activity{
	private Button backbutton;
	private Button sendbutton;
	private Button msgdeletbtn;
	/**
	 * Filled from the Intent extras in onCreate; msgtype is compared with "recmsg" and "sentmsg",
	 * and readornot with "no", ignoring case.
	 */
	private String messageid="";
	private String username="";
	private String txtfrommail="";
	private String txttomail="";
	private String txttimemail="";
	private String txtmsgtext="";
	private String msgreadornot="";
	private String msgtype="";
	private TextView frommail;
	private TextView tomail;
	private TextView timemail;
	private TextView msgtext;
	private String result="";
	private String updtxt="";
	private String statustxt="";
	private String failedtxt="";
	/**
	 * Shown while a delete request runs and cancelled on the UI thread when the reply arrives.
	 */
	private ProgressDialog pDialog;
	private String emailserverres="";
	Context con;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showmessagelayout);
		con=this;
		// No extra is null-checked, so the Intent must carry every key; a missing readornot or
		// msgtype makes the equalsIgnoreCase call below throw.
		messageid=getIntent().getExtras().getString("messageid");
		username=getIntent().getExtras().getString("username");
		txtfrommail=getIntent().getExtras().getString("frommail");
		txttomail=getIntent().getExtras().getString("tomail");
		txttimemail=getIntent().getExtras().getString("timemail");
		txtmsgtext=getIntent().getExtras().getString("msgtext");
		msgtype=getIntent().getExtras().getString("msgtype");
		msgreadornot=getIntent().getExtras().getString("readornot");
		// Only a received message still marked "no" is reported read, so viewing a sent or
		// already-read message makes no request.
		if(msgreadornot.equalsIgnoreCase("no")&&msgtype.equalsIgnoreCase("recmsg")){
			
			msgReadUpdate(messageid);
			
		}
		frommail=(TextView)findViewById(R.id.frommail);
		tomail=(TextView)findViewById(R.id.tomail);
		timemail=(TextView)findViewById(R.id.timemail);
		msgtext=(TextView)findViewById(R.id.msgreadtext);
		frommail.setText(username);
		// The signed-in user's own name is used when the address is theirs; otherwise the local
		// user list is tried before the asynchronous lookup, which fills the view later.
		if(txttomail.equals(UserBasicData.getEmail())){
			
			tomail.setText(UserBasicData.getUserName());
		}else{
			
			if(AllUserData.getUserNameFromEmail(txttomail)!=""){
				
				tomail.setText(AllUserData.getUserNameFromEmail(txttomail));
			}else{
				
				 getUserName(txttomail,tomail);
			}
			
		}
		timemail.setText(txttimemail);
		msgtext.setText(txtmsgtext);
		sendbutton=(Button)findViewById(R.id.msgsendbutton);
		backbutton=(Button)findViewById(R.id.mshowback);
		msgdeletbtn=(Button)findViewById(R.id.msgdeletebutton);
		msgdeletbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String delrecoption="";
				String delsndoption="";
				// Deletion applies only to the viewer's side. For example, "recmsg" sends "YES"
				// for the receiver and "NO" for the sender. Any other msgtype sends two empty
				// options.
				if(msgtype.equalsIgnoreCase("recmsg")){
					delrecoption="YES";
					delsndoption="NO";
				}else if(msgtype.equalsIgnoreCase("sentmsg")){
					delrecoption="NO";
					delsndoption="YES";
				}
				deleteMessage(messageid,delrecoption,delsndoption);
				
			}
		});		
		backbutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		sendbutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent ms = new Intent(con,SendMessageActivity.class);
				ms.putExtra("sendto",txttomail);
				ms.putExtra("fromto",txtfrommail);
				ms.putExtra("username",username);
				startActivity(ms);				
			}
		});
		
		
	}
	/**
	 * Resolves an email address to a display name off the UI thread and writes it into tv once the
	 * reply arrives; a request that throws leaves tv showing an empty string.
	 */
	public void getUserName(final String sender, final TextView tv) {
	        Thread d = new Thread(new Runnable() {
	            public void run() {

	                try {
	                    emailserverres=new HttpRequest().emailToUsername(sender,AllURL.emailtouserURL);
	                } catch (Exception e) {
	                	emailserverres="";

	                }
	                ShowMessageActivity.this.runOnUiThread(new Runnable() {
	                    public void run() {                     		
	                        tv.setText(emailserverres);
	                        Log.d("server response:",result);
	            				
	                		
	                    }
	                });
	            }
	        });
	        d.start();
	}
	/**
	 * Setting.msgcount is lowered only when the request returns without throwing, whatever its
	 * reply, and never below zero: 1 becomes 0, but 0 stays 0.
	 */
	private void msgReadUpdate(final String messageid) {
        Thread d = new Thread(new Runnable() {
            public void run() {

                try {
                    result=new HttpRequest().msgReadUpdate(messageid,AllURL.msgreadupdateURL);
                    if(Setting.msgcount>0){
                    	Setting.msgcount--;
                    }
                    Log.d("Msg ID readed ", ":"+messageid);
                } catch (Exception e) {
                    result="Unsuccessful";

                }
                Log.d("log in server response ",result);
                ShowMessageActivity.this.runOnUiThread(new Runnable() {
                    public void run() {                     		
                    }
                });
            }
        });
        d.start();
}
	/**
	 * If a resource lookup fails, the status strings keep their earlier values. Offline, only an
	 * alert is shown and nothing is sent.
	 */
	protected void deleteMessage(final String messageid,final String delrecoption,final String delsndoption) {
		try{
		   	statustxt=getResources().getString(R.string.sysstatus);
    		failedtxt=getResources().getString(R.string.sysupdfail);
    		updtxt=getResources().getString(R.string.sysupdtxt);
		}catch(Exception e){
		 	
		 }
	    	if(!SharedPreferencesHelper.isOnline(con)){
	    		AlertMessage.showMessage(con,"Error","No Internet Available");
    	   }else{ 
    	          // Not cancelable, so the user waits until the UI-thread callback cancels it.
    	          pDialog=ProgressDialog.show(con,"", updtxt,false,false);
	    	        Thread d = new Thread(new Runnable() {
	    	            public void run() {

	    	                try {
	    	                    result=new HttpRequest().deleteMsg(messageid,delrecoption,delsndoption,AllURL.deletemsgURL);
	    	                } catch (Exception e) {
	    	                	result="Unsuccessful";

	    	                }
	    	                Log.d("log in server response ",result);
	    	                ShowMessageActivity.this.runOnUiThread(new Runnable() {
	    	                    public void run() {  
	    	                    	if(pDialog!=null){
	    	                    		pDialog.cancel();
	    	                    	}
	    	                        	// A reply equal to "ok" in any case is success; a request
	    	                        	// that throws becomes "Unsuccessful" and gets the failure
	    	                        	// toast. On success the screen closes even if the local
	    	                        	// list update throws.
	    	                        	if(result.equalsIgnoreCase("ok")){
	    	                        		try{
	    	                        			if(msgtype.equalsIgnoreCase("recmsg")){
	    	                        				AllMessageData.updateMessageDel(messageid);
		    	                        		}else if(msgtype.equalsIgnoreCase("sentmsg")){
		    	                        			AllSentMessageData.updateSentMessageDel(messageid);
		    	                        		}
	    	                        		}catch(Exception e){
	    	                        			
	    	                        		}
	    	                        		finish();
	    	                        		
	    	                        	}else{
	    	                        		try{
	    	                        			Toast.makeText(con, getResources().getString(R.string.sysupdfail), Toast.LENGTH_SHORT).show(); 
	    	                        		}catch(Exception e){
	    	                        			
	    	                        		} 
	    	                        	}
	    	                		
	    	                    }
	    	                });   
	    	            }
	    	        });
	    	        d.start();
	        }
	}
 
}
