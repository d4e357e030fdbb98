/*
 * Login screen. It prefills email and password from saved preferences and wires four actions.
 * Login validates the input, sends the credentials on a worker thread, parses the XML reply on the
 * UI thread and, when the action is "ok", sets session values and opens WelcomeActivity. The
 * forgot-password link asks for an email in a dialog and posts it the same way. The back button
 * and the hardware back key both return to WelcomeActivity. Worker threads and the runnables they
 * post share the result field and the pDialog field.
 */
package com.bridavio.daterby;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bridavio.check.AllURL;
import com.bridavio.check.HttpRequest;
import com.bridavio.check.SharedPreferencesHelper;
import com.bridavio.check.XMLParseLogin;
import com.bridavio.daterbyfreeedition.R;
import com.bridavio.modelclass.AlertMessage;
import com.bridavio.modelclass.Setting;
import com.bridavio.modelclass.UserBasicData;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class DatersNearbyActivity extends Activity{

    /**
     * Worker threads from both loginUser and the forgot-password dialog write this field, and the
     * runnable each posts to the UI thread reads it.
     */
    String result = "";
	private EditText Email;
	private EditText Password;

    private Button Login;
    private Button Signup;
    private Button backbtn;
    private CheckBox rememberCheck;
    private Context con;
    private ProgressDialog pDialog;
    private TextView forgotlink;
    
	/**
	 * Written to the fields and preferences to clear the remembered email and password.
	 */
	private final static String EMPTY = "";
	
	/**
	 * Localized dialog texts loaded in onCreate; if a lookup throws, the text stays empty.
	 */
	String subtxt = "";
	String statustxt = "";
	String updfailetxt = "";
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login);
        con=this;
        
		// A failed resource lookup is swallowed, so the texts keep their empty defaults and the
		// dialogs still open.
		try {
			subtxt = getResources().getString(R.string.syssend);
			statustxt = getResources().getString(R.string.sysstatus);
			updfailetxt = getResources().getString(R.string.sysupdfail);
		} catch (Exception e) {
		}  
		
        Signup = (Button)findViewById(R.id.signup);
        backbtn = (Button)findViewById(R.id.loginbackbtn);
        Login = (Button)findViewById(R.id.loginbutton);
        rememberCheck = (CheckBox)findViewById(R.id.loginremember);
        
        Email = (EditText)findViewById(R.id.loginEmail);
        Password = (EditText)findViewById(R.id.loginPassword);
        
        forgotlink = (TextView)findViewById(R.id.forgotlink);
        
        // Opens a dialog with a single EditText in which the user types the account email to which
        // the password is sent.
        forgotlink.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				AlertDialog.Builder alert = new AlertDialog.Builder(con);

				try {
					alert.setTitle(getResources().getString(R.string.systypeemail));
				} catch (Exception e) {
				}

				final EditText input = new EditText(con);
				alert.setView(input);

				try {
					alert.setNegativeButton(getResources().getString(R.string.syscancel), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						    dialog.cancel();
						    // Canceled.
						  }
						});
				} catch (Exception e) {
				}  

				
				// subtxt labels the send button and was loaded earlier in onCreate.
				alert.setPositiveButton(subtxt, new DialogInterface.OnClickListener() {
				  public void onClick(DialogInterface dialog, int whichButton) {

				    retrievePassword();

				    }

					private void retrievePassword() {

						String updtxt = "";
						try {
							updtxt = getResources().getString(R.string.sysupdtxt);
						} catch (Exception e) {
						}  

						// Checks run in order: connectivity, then empty input, then the request
						// itself.
						if(!SharedPreferencesHelper.isOnline(con)){
							
							AlertMessage.showMessage(con, statustxt, "No Internet Available");
							
						}else if(input.getText().toString().length() == 0){
							
							AlertMessage.showMessage(con, statustxt, updfailetxt);
							
						}else{
							
							pDialog = ProgressDialog.show(con, "", updtxt, false, false);
							
							// The request runs off the UI thread; any exception becomes
							// "Unsuccessful", which ends in the generic retry message.
							Thread d = new Thread(new Runnable() {
								
								public void run()
								{
									try {

								         result = new HttpRequest().retrievePassword(input.getText().toString(), AllURL.retrivepass);

									} catch (Exception e) {
								         result = "Unsuccessful";
									}
							         
							         Log.d("log in server response ", result);

							         // The progress dialog and the alerts must be handled on the
							         // UI thread, so the reply is processed in a posted runnable.
							         runOnUiThread(new Runnable() {
											public void run() {
												
												if(pDialog!=null){
													pDialog.cancel();
												}

									         // The reply is compared as plain text. "ok" and "No
									         // Email Address Exist" each get their own message,
									         // and anything else gets the retry message.
									         if(result.equalsIgnoreCase("ok"))
									         {
									        	 
										        AlertMessage.showMessage(con, statustxt, "Your password sent to your mail");
										        
									         } else if(result.equalsIgnoreCase("No Email Address Exist")){
									        	 
									        	 AlertMessage.showMessage(con, statustxt, "No Email Address Exist");
									        	 
									         } else{
									        	 
									        	 AlertMessage.showMessage(con, statustxt, "Retrieve Password Error, Try again");
									        	
									         }

											}
										});
							
								}});d.start(); //Start connecting now

						}//End else	
					}
				});

				  alert.show();
				
			}
		});
        
        // Restores the saved email, password and checkbox state before the user can act.
        doRememberChecking();
        
        backbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Back goes to WelcomeActivity and finishes this screen so it does not stay on the
				// stack.
				Intent i = new Intent(con, WelcomeActivity.class);
				startActivity(i);
				finish();
				
			}
		});

        Signup.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent next = new Intent(con, SignupActivity.class);
				startActivity(next);
				finish();
				
			}
		});
        
        Login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loginUser();
			}
		});
    }
    
    /**
     * Validation order is email, password, then connectivity. Both fields are judged after
     * trimming, and only when all three checks pass does the network request start.
     */
    protected void loginUser() {
		
		String updtxt = "";
		try {
			updtxt = getResources().getString(R.string.sysupdtxt);
		} catch (Exception e) {
		}  
    	
         final String EmailText = Email.getText().toString();
         final String PasswordText = Password.getText().toString();

         if(isEmpty(EmailText))
         {
             AlertMessage.showMessage(con, "Error", "Please type your Email Address");
             
         } else if(isEmpty(PasswordText))
         {
             AlertMessage.showMessage(con, "Error", "Please enter your Password");
             
         } else if(!SharedPreferencesHelper.isOnline(con)){

        	 AlertMessage.showMessage(con, "Error", "No Internet Available");
 		} else{
        	
        	// The dialog is not cancelable, so the user waits until the UI runnable cancels it.
        	pDialog = ProgressDialog.show(con, "", updtxt, false, false);
        	
                    Thread d = new Thread(new Runnable() {

                        public void run()
                        {
                             try {

                                 // Any failure, including a network error, sets result to
                                 // "Unsuccessful", which the parser then receives in place of XML.
                                 result = new HttpRequest().doLogin(EmailText, PasswordText, "", AllURL.loginurl);
                              } catch (Exception e) {
                                  result = "Unsuccessful";
                              }
                             Log.d("log in server response ", result);
                           
                            runOnUiThread(new Runnable() {
                            public void run() {

                                if(pDialog!=null){
                                    pDialog.cancel();
                                }

                                try {
                                    // The login action is read from UserBasicData after parsing.
                                    // If parser returns false, no message is shown, though the
                                    // progress dialog has already closed.
                                    if(XMLParseLogin.parser(result,con)){
                                        Log.d("Parser Status", "OK");
                                        Log.d("Action Value : ", UserBasicData.getAction());
                                        if(UserBasicData.getAction().equalsIgnoreCase("ok")){
                                        	UserBasicData.setLoginstatus("YES");
                                        	
                                        	// A saved distance is used when present; otherwise the
                                        	// range defaults to "3". The update type likewise
                                        	// defaults to "1".
                                        	if(SharedPreferencesHelper.getDistance(con)!=""){
                                        		UserBasicData.setFriendInRange(SharedPreferencesHelper.getDistance(con));
                                        	}else{
                                        		UserBasicData.setFriendInRange("3");
                                        	}

                                        	if(SharedPreferencesHelper.getUpdateType(con)!=""){
                                        		Setting.setManualorautomatic(SharedPreferencesHelper.getUpdateType(con));
                                        	}else{
                                        		Setting.setManualorautomatic("1");
                                        	}
                                        	
                                        	// Only update type "2" applies the stored duration as
                                        	// the interval.
                                        	if(SharedPreferencesHelper.getUpdateType(con).equalsIgnoreCase("2")){
                                        		Setting.setTimeafter(SharedPreferencesHelper.getDuration(con));
                                        	}                                        	

                                            Intent ii = new Intent(con, WelcomeActivity.class);
                                            startActivity(ii);
                                            // setRemember runs before finish(), while the fields
                                            // still hold the values that logged in.
                                            setRemember();
                                            finish();
                                            
                                        }else if(UserBasicData.getAction().equalsIgnoreCase("Wrong Password")){
                                        	UserBasicData.setLoginstatus("");
                                        	
                                            AlertMessage.showMessage(con, "Login Status", "Wrong Password");
                                            
                                        } else {
                                        	UserBasicData.setLoginstatus("");
                                        	
                                            AlertMessage.showMessage(con, "Login Status","This Email Address Does Not Exist");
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
                        }});d.start(); //Start Conneting now

            }//End else
    }

    
    /**
     * Whitespace-only input counts as empty: "  " trims to length 0.
     */
    private boolean isEmpty(String text)
    {
         return text.trim().length() <= 0;
    }
    
    /**
     * Checked stores the flag, email and password. Unchecked clears the flag and the stored email;
     * this method does not overwrite the stored password.
     */
    private void setRemember(){

 		if (rememberCheck.isChecked()){
 			SharedPreferencesHelper.setRemember(con, true);

 			SharedPreferencesHelper.setUser(con, Email.getText().toString());
 			SharedPreferencesHelper.setPass(con, Password.getText().toString());
 			
 		} else {
 			SharedPreferencesHelper.setRemember(con, false);
 			SharedPreferencesHelper.setUser(con, EMPTY);
 		}
 
 	}

    
    /**
     * Fills the fields only when the remember flag is set; otherwise it blanks them.
     */
    private void doRememberChecking(){
 		
 		if (SharedPreferencesHelper.getRemember(con)){
 			rememberCheck.setChecked(true);
 			Email.setText(SharedPreferencesHelper.getUser(con));
 			Password.setText(SharedPreferencesHelper.getPass(con));
 		} else {
 			rememberCheck.setChecked(false);
 			Email.setText(EMPTY);
 			Password.setText(EMPTY);
 		}
 		
 	}
    
	/**
	 * The back key opens WelcomeActivity and reports the key as handled. Other keys return false
	 * without calling the superclass handler.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent wl = new Intent(con, WelcomeActivity.class);
			startActivity(wl);
			finish();

            return true;
        }
        
        return false;
    }

}
