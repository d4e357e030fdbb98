/*
 * Shows the signed-in user's profile, lets them pick and downsample a new photo, and sends the
 * edited profile to the server. Values are read from and written back to the static UserBasicData
 * store: setAllData fills the form from it, and update validates the form, posts it on a worker
 * thread and, only on an "ok" reply, copies the new values back. Spinner choices travel as
 * position strings ("0", "1", …), so the stored gender and date-type values double as spinner
 * indexes. The image path runs from the chooser through onActivityResult, getPath and decodeFile
 * into the shared bitmap field, which update then JPEG-encodes.
 */
package com.bridavio.myalltab;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.bridavio.check.AllURL;
import com.bridavio.check.Base64;
import com.bridavio.check.HttpRequest;
import com.bridavio.check.ImageDownloader;
import com.bridavio.check.SharedPreferencesHelper;
import com.bridavio.daterbyfreeedition.R;
import com.bridavio.modelclass.AlertMessage;
import com.bridavio.modelclass.UserBasicData;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class MyProfileActivity extends Activity 
{
	/**
	 * Request code passed to the chooser and matched again in onActivityResult.
	 */
	private static final int PICK_IMAGE=1;
	private EditText UserName,tpassword, Age, email, mystatus;
	private Spinner Gender, SeekGender, SeekDateType;
	private Button updatebutton,resetbutton,backprofile;
	/**
	 * Base64 JPEG of the picked picture, or "" when none is sent; the UI-thread callback uses it
	 * to decide whether to keep the bitmap.
	 */
	private String encodedImage="";
	/**
	 * Written by the worker thread in update and read afterwards inside runOnUiThread.
	 */
	private String result = "";
	/**
	 * Set by decodeFile, or to null when no file path could be found; read by update and
	 * uploadFile.
	 */
	private Bitmap bitmap;
	private ImageView myimage;
	private Button uploadimage;
	Context con;
	private String statustxt="";
	private String failedtxt="";
	private ProgressDialog pDialog;
	/**
	 * Spinner positions as strings, recorded by the item listeners; they stay "" until a listener
	 * fires.
	 */
	String genderposs="";
	String seekgenderposs="";
	String datetypeposs="";
	String updtxt="";
	ImageDownloader imageDownloader;
	/**
	 * Set once the picker button is pressed and cleared after a picture has been saved, so an
	 * unchanged photo is not re-sent on later updates.
	 */
	private boolean clickflag=false;
	private String gendertext="";
	private String seekgendertext="";
	private String seekdatetypetext="";
	

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myprofilelayout);
		con=this;
		imageDownloader=new ImageDownloader();
		UserName = (EditText) findViewById(R.id.mpsignUsername);
		email = (EditText) findViewById(R.id.mpemail);
		tpassword = (EditText) findViewById(R.id.mppassword);
		mystatus = (EditText) findViewById(R.id.mpmystatus);
		Age = (EditText) findViewById(R.id.mpsignAge);
		Gender = (Spinner) findViewById(R.id.mpsignGender1);
		SeekGender = (Spinner) findViewById(R.id.mpsignSeekGender1);
		SeekDateType = (Spinner) findViewById(R.id.mpsignseekdatetype1);
		myimage=(ImageView) findViewById(R.id.mpimageview);
		uploadimage=(Button)findViewById(R.id.mpuploadbtn);
		
		uploadimage.setOnClickListener(new View.OnClickListener() 
    	{
    		public void onClick(View v) 
    		{
    		
    			try 
    			{
    				Intent intent=new Intent();
    				intent.setType("image/*");
    				intent.setAction(Intent.ACTION_GET_CONTENT);
    				startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
    			} 
    			catch (Exception e) 
    			{
    				Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_LONG).show();
    				Log.e(e.getClass().getName(), e.getMessage(), e);
    			}
    			// Set even if the chooser fails or is cancelled; update also requires a non-null
    			// bitmap before encoding.
    			clickflag=true;
    		}
    	});
		
		updatebutton = (Button) findViewById(R.id.mpupdatebutton);
		resetbutton = (Button) findViewById(R.id.mpresetbutton);
		backprofile = (Button) findViewById(R.id.mpbackprofile);
		backprofile.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v) 
			{
				finish();
				
			}
		});
		
		updatebutton.setOnClickListener(new View.OnClickListener() 
		{

			public void onClick(View v) 
			{
				try 
				{
					update();
					
				} 
				catch (Exception e)
				{
				}
				

			}
		});
		// Resets the spinners to the first entry, which update rejects until the user picks again.
		resetbutton.setOnClickListener(new View.OnClickListener() 
		{

			public void onClick(View v)
			{
				tpassword.setText("");
				Age.setText("");
				Gender.setSelection(0);
				SeekGender.setSelection(0);
				SeekDateType.setSelection(0);

			}
		});
		// Runs after the buttons are wired and fills every field from UserBasicData.
		setAllData();
	}

	private void setAllData() 
	{
		setWidgetEnable(true);
		
		// A cached bitmap takes precedence; otherwise the stored file name is appended to the
		// image base path and downloaded; with neither, the view is left as it is.
		if (UserBasicData.getMybitmapimage()!=null) 
		{
			myimage.setImageBitmap(UserBasicData.getMybitmapimage());
		} 
		else if (!UserBasicData.getMyimageurl().equals("")) 
		{
			imageDownloader.download(AllURL.imagepath+UserBasicData.getMyimageurl(), myimage, con);
		}
		// The stored values must be integer strings, as they are used directly as spinner indexes;
		// update stores back the same kind of position strings.
		int genderpos = Integer.parseInt(UserBasicData.getGender());
		int seekgenderpos = Integer.parseInt(UserBasicData.getSeekgender());
		int datetypepos = Integer.parseInt(UserBasicData.getDatetype());
		Log.d("Date TYPE: ", ":" + UserBasicData.getDatetype());
		Log.d("Gender", "" + genderpos);
		Log.d("Seek Gender", "" + seekgenderpos);
		
		Log.d("date type", "" + datetypepos);

		UserName.setText(UserBasicData.getUserName());
		email.setText(UserBasicData.getEmail());
		tpassword.setText(UserBasicData.getPassword());
		Age.setText(UserBasicData.getAge());
		Gender.setSelection(genderpos);
		SeekGender.setSelection(seekgenderpos);
		SeekDateType.setSelection(datetypepos);
		mystatus.setText(UserBasicData.getMystatus());
		Log.d("Status MEssage", "MYS: "+UserBasicData.getMystatus());
		// Each listener keeps the item text and its position; only the positions are sent by
		// update.
		Gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{

			public void onItemSelected(AdapterView<?> parent, View view,int pos, long id) 
			{
				gendertext=parent.getItemAtPosition(pos).toString();
				genderposs=""+pos;
				
			}

			public void onNothingSelected(AdapterView<?> parent) 
			{
				
			}
		});
		SeekGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{

			public void onItemSelected(AdapterView<?> parent, View view,int pos, long id) 
			{
				seekgendertext=parent.getItemAtPosition(pos).toString();
				seekgenderposs=""+pos;
				
			}

			public void onNothingSelected(AdapterView<?> parent) 
			{
				
			}
		});
		SeekDateType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{

			public void onItemSelected(AdapterView<?> parent, View view,int pos, long id) 
			{
				seekdatetypetext=parent.getItemAtPosition(pos).toString();
				datetypeposs=""+pos;
				
			}

			public void onNothingSelected(AdapterView<?> parent) 
			{
				
			}
		});
		
	}
	/**
	 * UserName is always disabled, whatever b is; email, password and status are not touched here.
	 */
	private void setWidgetEnable(boolean b) 
	{
		UserName.setEnabled(false);
		
		Age.setEnabled(b);
		Gender.setEnabled(b);
		SeekGender.setEnabled(b);
		SeekDateType.setEnabled(b);
		
	}

	
	protected void update() 
	{
		try 
		{
			// The message texts come from resources; the fields keep their previous values if the
			// lookup throws.
			updtxt=getResources().getString(R.string.sysupdtxt);
			statustxt =getResources().getString(R.string.sysstatus);
			failedtxt =getResources().getString(R.string.sysupdfail);
		} catch (Exception e1) 
		{
		}

		final String UsernameText = UserName.getText().toString();
		final String emailtext = email.getText().toString();
		final String passtext = tpassword.getText().toString();
		final String mystatustext = mystatus.getText().toString();
		final String agetex=Age.getText().toString();
		// Both conditions are needed: a pressed picker with a cancelled pick leaves bitmap null or
		// stale.
		if (clickflag && bitmap != null) 
		{
			ByteArrayOutputStream bao=new ByteArrayOutputStream();
			// Quality 90 JPEG, then Base64, so the image can travel as a text parameter.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bao);
			byte [] ba=bao.toByteArray();
			encodedImage=Base64.encodeBytes(ba);
		} 
		else 
		{
			encodedImage="";
		}
			
		Log.d("Image array : ", "IMG : +"+encodedImage);

		// Checks run in order and only the first failure is shown; nothing is sent unless all
		// pass.
		if (!(SharedPreferencesHelper.isOnline(con))) 
		{
			AlertMessage.showMessage(con,statustxt, "No Internet Available");
		} 
		else if (isEmpty(emailtext)) 
		{
			AlertMessage.showMessage(con,statustxt,"Please type your Email Address");
		}
		else if (isEmpty(passtext)) 
		{
			AlertMessage.showMessage(con,statustxt,"Please type your Password");
		} 
		else if (!isIntNumber(agetex)) 
		{
			AlertMessage.showMessage(con,statustxt,"Age Should Be Only Number");
		}
		else if (genderposs.equalsIgnoreCase("0")) 
		{
			AlertMessage.showMessage(con,statustxt,"Please Select Gender");
		} 
		else if (seekgenderposs.equalsIgnoreCase("0")) 
		{
			AlertMessage.showMessage(con,statustxt,"Please Select Seek Gender");
		} 
		else if (datetypeposs.equalsIgnoreCase("0")) 
		{
			AlertMessage.showMessage(con,statustxt,"Please Select Date Type");
		}
		else 
		{
			{
				 // The dialog cannot be cancelled by the user and is closed only in the UI
				 // callback below.
				 pDialog = ProgressDialog.show(con, "", updtxt, false,
						false);
				// The HTTP call runs off the main thread; the form values were captured in final
				// locals first so the worker reads fixed copies.
				Thread d = new Thread(new Runnable()
				{

					public void run() 
					{
						try
						{
							result = new HttpRequest().updateProfile(UsernameText,emailtext,passtext,agetex,genderposs,seekgenderposs,datetypeposs,"","",mystatustext,encodedImage,
									AllURL.updateProfileURL);
						} 
						catch (Exception e) 
						{
							// Any failure becomes "Unsuccessful", which is not "ok", so the
							// failure message is shown.
							result = "Unsuccessful";
						}
						Log.d("log in server response ", result);
						// Dialog and alert work must happen on the main thread, so the result is
						// handled there.
						runOnUiThread(new Runnable() 
						{
							public void run() 
							{
								if (pDialog!=null) 
								{
									pDialog.cancel();
								}
								try 
								{
									
									
									// Matching ignores case but not whitespace; only then is
									// UserBasicData updated, and the user name is never written
									// back.
									if (result.equalsIgnoreCase("ok")) 
									{
										UserBasicData.setPassword(passtext);
										UserBasicData.setAge(agetex);
										UserBasicData.setGender(genderposs);
										UserBasicData.setSeekgender(seekgenderposs);
										UserBasicData.setDatetype(datetypeposs);
										UserBasicData.setMystatus(mystatustext);
										UserBasicData.setEmail(emailtext);
										// The picked picture is kept for later only once it is stored.
										if (!encodedImage.equals("")) {
											UserBasicData.setMybitmapimage(bitmap);
											clickflag=false;
										}
									}
									else 
									{
										AlertMessage.showMessage(con,
												statustxt, failedtxt);
										
									}

									
								} 
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}
						});
					}
				});

				d.start();
				
			}
			
		}

	}

	/**
	 * Whitespace-only text counts as empty, e.g. "   " trims to length 0.
	 */
	private boolean isEmpty(String text) 
	{
		return text.trim().length() <= 0;
	}
	public boolean isIntNumber(String num)
	{
		  boolean b=false;
		  try
		  {
			  Integer.parseInt(num );
			  b=true;
		  }
		  catch(NumberFormatException nfe )
		  {
			  b=false;
		  }
		  return b;	
	}
	/**
	 * Encodes the current bitmap like update does, posts it as a form field named "image" together
	 * with a fixed user name, and returns the reply body, or "error" if anything in the request
	 * throws.
	 */
	private String uploadFile()
	   {
		   
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    // Requires bitmap to be non-null, otherwise compress throws before the try block.
	    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
	    byte [] data = baos.toByteArray();
	    Log.d("six eiohdskfhsdk data ", ""+data.length);
	    String fdata=Base64.encodeBytes(data);
	    Log.d("six eiohdskfhsdk full data ", ""+ fdata);

	    ArrayList<NameValuePair> nameValuePairs= new ArrayList<NameValuePair>();
	    nameValuePairs.add(new BasicNameValuePair("image",fdata));
	    nameValuePairs.add(new BasicNameValuePair("username","demo_user"));
	    String s="";
	    Log.d("value is  ", "base");
	    try
	    {
	        HttpClient httpclient = new DefaultHttpClient();
	        HttpPost httppost = new HttpPost("http://upload.example/lbs/uploadimage/base.php");
	        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	        // Blocking call; ImageUploadTask runs this method from its background thread.
	        HttpResponse response = httpclient.execute(httppost);
	        Log.d("status line",""+ response.getStatusLine());
	        HttpEntity entity = response.getEntity();
	        InputStream is = entity.getContent();
	        s=GetText(is);
	        Log.d("response from server",""+s);
	         }
	    catch(Exception e)
	    {
	        Log.e("log_tag", "Error in http connection "+e.toString());
	        s="error";
	    }

	    return s;
	   }
	
/**
 * Reads the stream line by line with the platform default charset, adding "\n" after each line, so
 * a one-line reply "ok" comes back as "ok\n".
 */
public static String GetText(InputStream in) throws IOException
 {
	BufferedReader reader = new BufferedReader(new InputStreamReader(in));
	StringBuilder sb = new StringBuilder();
	try 
	{
		for (String line = reader.readLine(); line != null; line = reader
				.readLine())
			sb.append(line + "\n");
	}
	finally 
	{
		// The stream is closed even when reading fails, and the exception still propagates.
		in.close();
	}
	return sb.toString();
	
}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    // Only the picker request is handled; other request codes and non-OK results leave bitmap
	    // unchanged.
	    switch(requestCode) 
	    {
	    case PICK_IMAGE:
	        if(resultCode==RESULT_OK)
	        {
	            // With RESULT_OK the returned Intent is expected to carry the chosen content Uri.
	            Uri selectedImageUri = data.getData();
	            
	            
	            try 
  			{
  		    	  
  		      String selectedImagePath;
  		      //OI FILE Manager
  		      String filemanagerstring = selectedImageUri.getPath(); 

  		     //MEDIA GALLERY
  		      selectedImagePath = getPath(selectedImageUri); 

  		      String filePath = null;
  		         // The media store path is preferred; the raw Uri path is only the fallback.
  		         if (selectedImagePath != null)
  		         {
  		                   filePath = selectedImagePath;
  		            } 
  		       else if (filemanagerstring != null)
  		         {
  		             filePath = filemanagerstring;
  		                    } 
  		         else 
  		         {
  		             Toast.makeText(getApplicationContext(), "Unknown path",Toast.LENGTH_LONG).show();
  		                    Log.e("Bitmap", "Unknown path");
  		                }
  			if(filePath!=null)
  			{
  				decodeFile(filePath);
  			}
  			else
  			{
  			    bitmap = null;
  			}


  			    } catch (Exception e) 
  			    {
  			        Toast.makeText(getApplicationContext(), "Internal error", Toast.LENGTH_LONG).show();
  			        Log.e(e.getClass().getName(), e.getMessage(), e);
  			    }
	            
	        }
	    break;
	    }
	}
	/**
	 * Looks up the file path through the media store's DATA column and returns the value from the
	 * first row.
	 */
	public String getPath(Uri uri)
	{
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if(cursor!=null)
        {
            // The cursor is null when a file manager, not the media gallery, picked the image
            int column_index = cursor
            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }
        else
            return null;
	}

	//This method helps to get bitmap image according to 
	//limited image size from path
	public void decodeFile(String filePath) 
	{  

	   // Decode image size

	   BitmapFactory.Options o = new BitmapFactory.Options();

	   // With inJustDecodeBounds only the width and height are read into o; no pixels are
	   // allocated.
	   o.inJustDecodeBounds = true;

	   BitmapFactory.decodeFile(filePath, o);


	   // The new size we want to scale to

	   final int REQUIRED_SIZE=1024;

	   // Find the correct scale value. It should be the power of 2.

	   int width_tmp=o.outWidth, height_tmp=o.outHeight;

	   int scale=1;

	   // Halves both sides until each is below 1024; for example 3000x2000 goes to 1500x1000
	   // (scale 2), then 750x500 (scale 4), so the loop ends with scale 4.
	   while(true)
	   {

	       // A 1024-pixel side still triggers one halving, because the test is strictly less than.
	       if(width_tmp<REQUIRED_SIZE && height_tmp<REQUIRED_SIZE)

	           break;

	       width_tmp/=2;

	       height_tmp/=2;

	       scale*=2;

	   }


	   // Decode with inSampleSize

	   BitmapFactory.Options o2 = new BitmapFactory.Options();

	   // The decoder keeps one pixel per scale pixels in each direction, so scale 4 gives a
	   // 750x500 bitmap from a 3000x2000 file.
	   o2.inSampleSize=scale;

	   bitmap = BitmapFactory.decodeFile(filePath, o2);

	   // this line sets the loaded image to ImageView

	  
	   	myimage.setImageBitmap(bitmap);

	} 

      /**
       * Runs uploadFile in the background and shows the server reply as a toast on the main
       * thread.
       */
      class ImageUploadTask extends AsyncTask<Void,Void, String>
      {

          protected String doInBackground(Void... unsued)
          {
              return uploadFile();
          }

          protected void onProgressUpdate(Void... unsued)
          {
          }

          protected void onPostExecute(String sResponse)
          {
              // uploadFile returns the body or "error", so the reply shown is either the server
              // text or that marker.
              if (sResponse != null)
              {
                  try 
                  {
                   Toast.makeText(getApplicationContext(), sResponse, Toast.LENGTH_LONG) .show();
                   Log.d("response is  " , sResponse);
                     } 
                  catch (Exception e)
                  {

                      Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                      Log.e(e.getClass().getName(), e.getMessage(), e);
                 }

              }
          }
      }
}
