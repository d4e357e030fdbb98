/*
 * Shows nearby users as a list fetched from a server. onCreate wires the back button and calls
 * findFriend. findFriend checks connectivity, shows a progress dialog and sends the request on a
 * worker thread. Back on the UI thread it parses the XML reply into the static AllUserData store
 * and, unless the first entry is the "No Friend Found" placeholder, attaches an IconicAdapter and
 * calls downloadImage. downloadImage starts one ImageThread per listed user; each stores a
 * thumbnail in that user's entry and posts dataSet so the list redraws.
 */
package com.bridavio.myalltab;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridavio.check.AllURL;
import com.bridavio.check.HttpRequest;
import com.bridavio.check.ImageDownload;
import com.bridavio.check.MyUtils;
import com.bridavio.check.PossitionProvide;
import com.bridavio.check.SharedPreferencesHelper;
import com.bridavio.check.XMLParseFindFriend;
import com.bridavio.daterbyfreeedition.R;
import com.bridavio.modelclass.AlertMessage;
import com.bridavio.modelclass.AllUserData;
import com.bridavio.modelclass.UserBasicData;
import com.bridavio.modelclass.UserData;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class ListPageActivity extends Activity {
	private String result = "";
	private ProgressDialog pDialog;
	private Button lpback;
	private String updtxt = "";
	ListView lv;
	IconicAdapter adapter;
	Context con;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listpagelayout);
		con = this;
		lv = (ListView) findViewById(R.id.listview);
		lpback = (Button) findViewById(R.id.listpageback);
		lpback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		 
		findFriend();
		 
	}

	private void findFriend() {
		// The range is worked out on the UI thread before the worker starts, and the worker's
		// runnable captures it.
		String range = PossitionProvide.getRangeByPos(UserBasicData.getFriendInRange());
		try{
			// If the lookup throws, updtxt keeps its earlier value, which starts as an empty
			// string.
			updtxt = getResources().getString(R.string.sysupdtxt);
		} catch (Exception e) {
				 
		}
			 
			 
		if(!(SharedPreferencesHelper.isOnline(con))){
				AlertMessage.showMessage(con, "Error", "No Internet Available");
				 
			} else {
			// The dialog is not indeterminate and cannot be cancelled by the user, so only the
			// UI-thread callback below closes it.
			pDialog = ProgressDialog.show(con, "", updtxt, false, false);
			Thread d = new Thread(new Runnable() {
				@Override
				public void run() {
					 Log.d("Distance Range :", "range : "+UserBasicData.getFriendInRange());
					try {
						result = new HttpRequest().findFriend(UserBasicData.getLat(),UserBasicData.getLon(), UserBasicData.getUserName(),range,AllURL.findFriendURL);
					} catch (Exception ee) {
						// Any failure becomes the text "Unsuccessful", so the callback still runs
						// and the dialog is still dismissed.
						result = "Unsuccessful";
					}
					Log.d("log in server response ", result);
					// Parsing and adapter setup touch views, so they run on the UI thread rather
					// than the worker.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (pDialog != null) {
								pDialog.cancel();
							}
							try {
								if (XMLParseFindFriend.parser(result, con)) {
									// The adapter and image downloads start only when the parser
									// reports success and the first entry is not the placeholder;
									// otherwise the list keeps its previous adapter, if any.
									if(!AllUserData.getAllUserdata().elementAt(0).getUserName().equalsIgnoreCase("No Friend Found")){
									adapter = new IconicAdapter(con);
									lv.setAdapter(adapter);
									adapter.notifyDataSetChanged();
									 downloadImage();
									}
									Log.d("Total Find Friend Object Found : ",""+AllUserData.getAllUserdata().size());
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

	
    private void downloadImage() {
		// One thread per entry in getTempFirst150, all started at once; for example, 150 entries
		// start 150 threads.
		for(int i=0;i<AllUserData.getTempFirst150().size();i++){
			new ImageThread("t"+i, i);
		}
		
	}
    /**
     * The constructor starts its own thread, so creating an ImageThread is enough to begin the
     * download for that position.
     */
    private class ImageThread implements Runnable{
		Thread t;
		int pos;
		public ImageThread(String name,int ps){
			t = new Thread(this,name);
			pos = ps;
			t.start();
		}
		@Override
		public void run() {
			 try{
				 // Entries that already hold a thumbnail are skipped, so repeated downloadImage
				 // calls do not fetch them again.
				 if(AllUserData.getUserDataByPos(pos).getListimage()==null){
					 UserData res =  AllUserData.getUserDataByPos(pos);
					 Bitmap bit = null;
					 try{
					 // Thumbnails are rescaled to 50 by 50. Any failure leaves bit null, and a
					 // null image is retried on the next call.
					 bit = MyUtils.rescaledBitmap(ImageDownload.DownloadImage(AllURL.imagepath + res.getImageurl()), 50, 50,true);
					 }
					 catch(java.lang.NullPointerException e){
					 }
					 catch(Exception ee){
					 }
					 AllUserData.getUserDataByPos(pos).setListimage(bit);
					 // dataSet is posted to the UI thread because notifyDataSetChanged must run
					 // there.
					 runOnUiThread(dataSet);
					 System.gc();
				 }
				 	 
			 }
			 catch(ArrayIndexOutOfBoundsException exceded){
				 
			 }
			 catch(OutOfMemoryError os){
				 System.gc();
			 }
		}
    	
    }
    /**
     * The adapter's count comes from getTempFirst150, while getView reads each row's contents from
     * getTempSort at the same position.
     */
    class IconicAdapter extends ArrayAdapter<UserData> {
		Context context;

		IconicAdapter(Context context  ) {
			super(context, R.layout.list,AllUserData.getTempFirst150());
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.list, null);
			}
			 
				if (position < AllUserData.getTempFirst150().size()) {
					
					final UserData query =  AllUserData.getTempSort().elementAt(position);
					String dtext = "";
					// getDistance is parsed as kilometres. For example, "0.35" becomes 350.0 and
					// shows "350.0 M", while "2.5" shows "2.5 KM".
					Float dis = Float.parseFloat(query.getDistance());
					
					// distances below one kilometre are shown in metres
					if(dis<1){
						dis *= 1000;
						dtext = dis+" M";
					}
					else{
						dtext = dis+" KM";
					}
					

					ImageView avatarimge = (ImageView) v.findViewById(R.id.listimage);
					final TextView username = (TextView) v.findViewById(R.id.ulusername);
					TextView gendertext = (TextView) v.findViewById(R.id.ulgender);
					TextView seekgendertext = (TextView) v.findViewById(R.id.ulseekgender);
					TextView age = (TextView) v.findViewById(R.id.ulage);
					TextView seektype = (TextView) v.findViewById(R.id.ulseektype);
					TextView distanfe = (TextView) v.findViewById(R.id.uldistance);
					// The avatar is set only after an ImageThread has stored a bitmap for this
					// user.
					if(query.getListimage()!=null){
						avatarimge.setImageBitmap(query.getListimage());
					}
					 
					 username.setText(query.getUserName()+" ("+query.getAge()+")");
					 gendertext.setText(PossitionProvide.getGenderText(getResources().getStringArray(R.array.maleorfemal),query.getGender()));
					 seekgendertext.setText(PossitionProvide.getGenderText(getResources().getStringArray(R.array.maleorfemal),query.getSeekGender()));
					 seektype.setText(PossitionProvide.getDateTypeText(getResources().getStringArray(R.array.datetypearray),query.getSeekDateType()));
					 distanfe.setText(dtext);
					 
					 // Tapping a row opens ProfileActivity with that user's name as the "username"
					 // extra.
					 v.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Intent i = new Intent(con,ProfileActivity.class);
							i.putExtra("username",query.getUserName());
							startActivity(i);
							
						}
					});
					 
				 
			}
			return (v);
		}

		
	}
   private final Runnable dataSet = new Runnable() {
		public void run() {
			// Runs only when an adapter is attached; otherwise there is no list to refresh.
			if (adapter != null)
			{
				adapter.notifyDataSetChanged();
				lv.invalidate();
			}
		}
	};
  
}
