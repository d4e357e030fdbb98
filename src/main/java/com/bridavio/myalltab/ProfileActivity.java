/*
 * Shows the profile of the user named by the launching intent's "username" extra. When that name
 * matches the signed-in user, the fields are filled from UserBasicData and the chat and message
 * buttons are hidden. Otherwise the user's record is fetched from AllUserData by position and
 * shown, with both buttons made visible. The navigate button opens map directions from the local
 * user's coordinates to the shown user's, and the message button opens SendMessageActivity with
 * the recipient's and sender's emails.
 */
package com.bridavio.myalltab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridavio.check.AllURL;
import com.bridavio.check.ImageDownloader;
import com.bridavio.check.PossitionProvide;
import com.bridavio.daterbyfreeedition.R;
import com.bridavio.modelclass.AlertMessage;
import com.bridavio.modelclass.AllUserData;
import com.bridavio.modelclass.UserBasicData;
import com.bridavio.modelclass.UserData;

public class ProfileActivity extends Activity{
	Context con;
	ImageDownloader imageDownloader;
	private String profileusername="";
	/**
	 * Index into the AllUserData list; set only when viewing another user.
	 */
	private int position=0;
	/**
	 * Stays null on the own profile, so code that reads it must sit on the branch for other users,
	 * as the navigate handler does.
	 */
	private UserData ud;
	private ImageView imageicon;
	private Button backbutton,navigateto,chatbutton,messagebutton;
	private TextView headingtext,UserName,distanceuser,RealName,Age,Gender,SeekGender,SeekDateType,mystatus;
	/**
	 * These texts stay empty if the resource lookups in onCreate throw, because that exception is
	 * swallowed.
	 */
	String statustxt="";
	String failedtxt="";
	String updtxt="";
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profilelayout);
		con=this;
		try{
			statustxt=con.getResources().getString(R.string.sysstatus);
			failedtxt=con.getResources().getString(R.string.sysupdfail);
			updtxt=con.getResources().getString(R.string.sysupdtxt);
		}catch(Exception e)
		{}
		imageDownloader=new ImageDownloader();
		imageicon=(ImageView)findViewById(R.id.pfownimage);
		backbutton=(Button)findViewById(R.id.probackbutton);
		// getExtras() is read without a null check, so the launching intent must carry extras;
		// "username" decides which branch below runs.
		profileusername=getIntent().getExtras().getString("username");
		distanceuser=(TextView)findViewById(R.id.prodistance);
		headingtext=(TextView)findViewById(R.id.proheadingtext);
		mystatus=(TextView)findViewById(R.id.pfmystatus);
		UserName=(TextView)findViewById(R.id.prousername);
		RealName=(TextView)findViewById(R.id.prorealname);
		Age=(TextView)findViewById(R.id.proage);
		Gender=(TextView)findViewById(R.id.progender);
		SeekGender=(TextView)findViewById(R.id.proseekgender);
		SeekDateType=(TextView)findViewById(R.id.proseekdate);
		navigateto=(Button )findViewById(R.id.pfnavigationto);
		chatbutton=(Button )findViewById(R.id.pfchatbtn);
		messagebutton=(Button )findViewById(R.id.pfsendmessage);
		
		// own profile shows the local user's data, otherwise look the user up in the loaded list
		if(profileusername.equalsIgnoreCase(UserBasicData.getUserName()))
		{
			myData();
		}else
		{
			position=AllUserData.getPosition(profileusername);
			Log.d("Profile possitin : ", "p : :"+position);
			// The index from getPosition is passed straight to elementAt, so it must be in range
			// for the loaded list.
			ud=AllUserData.getAllUserdata().elementAt(position);
			if(ud!=null)
			{
				setAllData(ud);
			}
		}
		
		chatbutton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				if(profileusername.equalsIgnoreCase(UserBasicData.getUserName())){
					AlertMessage.showMessage(con, statustxt, "You are trying chat with own");
			    }
			}
		});
		
		navigateto.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				if(profileusername.equalsIgnoreCase(UserBasicData.getUserName())){
					AlertMessage.showMessage(con, statustxt, "You are trying to map route of own");
			    }else
			    {
			    	Log.d("My Lat : ", "Value : "+UserBasicData.getLat());
			    	Log.d("My Lon : ", "Value : "+UserBasicData.getLon());
			    	Log.d("To Lat : ", "Value : "+ud.getLatitude());
			    	Log.d("To Lon : ", "Value : "+ud.getLongitue());
			    	// With own coordinates 10.0,20.0 and target 11.0,21.0 the query ends in
			    	// saddr=10.0,20.0&daddr=11.0,21.0, the start and destination of the route.
			    	String uri = "http://maps.google.com/maps?saddr=" +UserBasicData.getLat()+","+UserBasicData.getLon() + "&daddr="+ud.getLatitude()+","+ud.getLongitue();
			    	// ACTION_VIEW hands the URI to whichever installed app handles it, such as a
			    	// browser or a maps app.
			    	Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
			    	startActivity(intent);
				}
			}
		});
		
		backbutton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		messagebutton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				 // SendMessageActivity reads these three extras; the display name comes from the
				 // UserName view, which setAllData filled from the shown user's data.
				 Intent ms=new Intent(con,SendMessageActivity.class);
				 ms.putExtra("sendto", ud.getEmail());
				 ms.putExtra("fromto", UserBasicData.getEmail());
				 ms.putExtra("username", UserName.getText().toString());
				 startActivity(ms);
			}
		});
	}
	
	/**
	 * Fills the view from the static UserBasicData of the signed-in user instead of a UserData
	 * record.
	 */
	private void myData()
	{
		headingtext.setText(UserBasicData.getUserName());
		
		UserName.setText(UserBasicData.getUserName());
		RealName.setText(UserBasicData.getRealName());
		Age.setText(UserBasicData.getAge());
		
		// A failed gender or date-type lookup here leaves those views as the layout set them;
		// setAllData makes the same calls without this guard.
		try{
			Gender.setText(PossitionProvide.getGenderText(con.getResources().getStringArray(R.array.maleorfemal), UserBasicData.getGender()));
			SeekGender.setText(PossitionProvide.getGenderText(con.getResources().getStringArray(R.array.maleorfemal), UserBasicData.getSeekgender()));
			
			SeekDateType.setText(PossitionProvide.getDateTypeText(con.getResources().getStringArray(R.array.datetypearray), UserBasicData.getDatetype()));
		}catch (Exception e) {
		
		}
		
		// An empty status keeps whatever text the layout gave the view.
		if(UserBasicData.getMystatus().length()!=0)
		{
			mystatus.setText(UserBasicData.getMystatus());
		}
		distanceuser.setText("0.0");
		// Image choice runs in order: the cached bitmap, then a download from AllURL.imagepath
		// plus the stored file name, then the man placeholder.
		if(UserBasicData.getMybitmapimage()!=null){
			imageicon.setImageBitmap(UserBasicData.getMybitmapimage());
		}else if(!"".equals(UserBasicData.getMyimageurl())){
			imageDownloader.download(AllURL.imagepath+UserBasicData.getMyimageurl(), imageicon,con);
		}else{
			imageicon.setBackgroundResource(R.drawable.manicon);
		}
		// Hidden because chatting with or messaging oneself is not offered.
		chatbutton.setVisibility(View.GONE);
		messagebutton.setVisibility(View.GONE);
	}
	
	/**
	 * Fills the view from one other user's record, converting gender and date-type codes to text
	 * through the resource arrays.
	 */
	private void setAllData(UserData u)
	{
		headingtext.setText(u.getUserName());
		UserName.setText(u.getUserName());
		RealName.setText(u.getRealName());
		Age.setText(u.getAge());
		Gender.setText(PossitionProvide.getGenderText(con.getResources().getStringArray(R.array.maleorfemal), u.getGender()));
		SeekGender.setText(PossitionProvide.getGenderText(con.getResources().getStringArray(R.array.maleorfemal), u.getSeekGender()));
		SeekDateType.setText(PossitionProvide.getDateTypeText(con.getResources().getStringArray(R.array.datetypearray), u.getSeekDateType()));
				
		if(u.getMystatus().length()!=0)
		{
			mystatus.setText(u.getMystatus());
		}
		// distance is in kilometres; below one km it is shown in metres
		float d=Float.parseFloat(u.getDistance());
		String mm;
		if(d<1)
		{
			// For example, 0.5 becomes "500.0 M" while 2.5 becomes "2.5 KM".
			mm=d*1000+" M";
		}else
		{
			mm=d+" KM";
		}
		distanceuser.setText(mm);
		
		if(!"".equals(u.getImageurl()))
		{
			imageDownloader.download(AllURL.imagepath+u.getImageurl(), imageicon,con);
		}else
		{
			// With no uploaded image, a placeholder is picked by gender code; any value other
			// than "1" (male) gets the women icon.
			if(u.getGender().equalsIgnoreCase("1"))
			{
				imageicon.setBackgroundResource(R.drawable.manicon);
			}else
			{
				imageicon.setBackgroundResource(R.drawable.womenicon);
			}
		}
		// Made visible because another user's profile is shown.
		chatbutton.setVisibility(View.VISIBLE);
		messagebutton.setVisibility(View.VISIBLE);
	}
}
