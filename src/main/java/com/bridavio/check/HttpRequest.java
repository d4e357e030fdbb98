/*
 * Each public method maps its arguments to fixed form field names and hands them to post, which
 * does all the network work. post turns the alternating names and values into pairs and opens a
 * new client for the call. It sends the pairs as a UTF-8 form POST and returns the reply body as
 * text. The client's connections are shut down whether the call returns or throws. Calls share no
 * state, so any method can be called at any time from any thread.
 */
package com.bridavio.check;

import java.net.ProxySelector;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Posts the arguments of each call as form fields to the URL it is given, and returns the body of
 * the server's reply. Failures are thrown to the caller, which turns them into "Unsuccessful".
 */
public class HttpRequest {

	/**
	 * The tests pass an empty deviceid; it is sent as an empty field.
	 */
	public String doLogin(String email, String password, String deviceid, String url) throws Exception {
		return post(url, "email", email, "password", password, "deviceid", deviceid);
	}

	public String doSignUp(String username, String password, String realname, String email, String age, String gender,
			String seekgender, String datetype, String latitude, String longitude, String osversion, String appversion,
			String url) throws Exception {
		return post(url, "username", username, "password", password, "realname", realname, "email", email, "age", age,
				"gender", gender, "seekgender", seekgender, "datetype", datetype, "latitude", latitude, "longitude",
				longitude, "osversion", osversion, "appversion", appversion);
	}

	public String retrievePassword(String email, String url) throws Exception {
		return post(url, "email", email);
	}

	public String findFriend(String latitude, String longitude, String username, String range, String url) throws Exception {
		return post(url, "latitude", latitude, "longitude", longitude, "username", username, "range", range);
	}

	public String smallUpdate(String username, String latitude, String longitude, String seekgender, String datetype,
			String osversion, String appversion, String url) throws Exception {
		return post(url, "username", username, "latitude", latitude, "longitude", longitude, "seekgender", seekgender,
				"datetype", datetype, "osversion", osversion, "appversion", appversion);
	}

	public String updateProfile(String username, String email, String password, String age, String gender,
			String seekgender, String datetype, String latitude, String longitude, String mystatus, String image,
			String url) throws Exception {
		return post(url, "username", username, "email", email, "password", password, "age", age, "gender", gender,
				"seekgender", seekgender, "datetype", datetype, "latitude", latitude, "longitude", longitude,
				"mystatus", mystatus, "image", image);
	}

	public String msgSent(String sendto, String fromto, String msgtext, String msgtime, String url) throws Exception {
		return post(url, "sendto", sendto, "fromto", fromto, "msgtext", msgtext, "msgtime", msgtime);
	}

	public String messgeList(String email, String url) throws Exception {
		return post(url, "email", email);
	}

	public String messgeSentList(String email, String url) throws Exception {
		return post(url, "email", email);
	}

	public String emailToUsername(String email, String url) throws Exception {
		return post(url, "email", email);
	}

	public String msgReadUpdate(String id, String url) throws Exception {
		return post(url, "id", id);
	}

	public String deleteMsg(String id, String delrec, String delsnd, String url) throws Exception {
		return post(url, "id", id, "delrec", delrec, "delsnd", delsnd);
	}

	/**
	 * The client honours the JVM's proxy settings, as Android's own client does.
	 */
	private String post(String url, String... namesAndValues) throws Exception {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// namesAndValues must hold name, value, name, value and so on. For example, post(url,
		// "id", "7") gives the single pair id=7. An odd count throws
		// ArrayIndexOutOfBoundsException when the last name is read.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			nameValuePairs.add(new BasicNameValuePair(namesAndValues[i], namesAndValues[i + 1]));
		}
		// A new client is made for every request, so no connection or cookie carries over from one
		// call to the next.
		DefaultHttpClient httpclient = new DefaultHttpClient();
		// The default ProxySelector follows the http.proxyHost and http.proxyPort system
		// properties. AppTest sets these so that every call reaches its local server.
		httpclient.setRoutePlanner(new ProxySelectorRoutePlanner(httpclient.getConnectionManager().getSchemeRegistry(),
				ProxySelector.getDefault()));
		try {
			HttpPost httppost = new HttpPost(url);
			// Values are encoded as UTF-8, so a name such as "björn" reaches the server intact.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse response = httpclient.execute(httppost);
			// UTF-8 is used only when the reply names no charset. The body is read completely
			// here, before the finally block closes the connections.
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}
}
