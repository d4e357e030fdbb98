// Stand-in for the app's server (the addresses in check/AllURL.java under /lbs/), which can't be had.
// It keeps users, pictures and messages in memory and answers the app's form posts from what it
// holds: plain "ok" or a reason for updates, compact XML for lists. It sends no mail.
// Start: java stubs/server/LbsServer.java PORT (listens on 127.0.0.1:PORT); the app reaches it as
// its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LbsServer {
	/** Fields of a user, in the order that the log-in and find-friend replies list them. */
	static final String[] USER = { "username", "password", "email", "realname", "age", "gender", "seekgender",
			"datetype", "latitude", "longitude", "mystatus", "imageurl", "loginstatus", "accountupdate",
			"osversion", "appversion" };
	static final String NO_MESSAGE = "<messages><message><dbid>No Message For This</dbid></message></messages>";

	final List<Map<String, String>> users = new ArrayList<>();
	final List<Map<String, String>> messages = new ArrayList<>();
	final Map<String, byte[]> pictures = new HashMap<>();

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
		System.out.println("LbsServer on 127.0.0.1:" + args[0]);
	}

	/** Listens on 127.0.0.1:port (0 takes a free one); requests are served one at a time. */
	public static HttpServer start(int port) throws IOException {
		LbsServer lbs = new LbsServer();
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/lbs/", lbs::handle);
		http.start();
		return http;
	}

	void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		byte[] body;
		String type = "text/plain; charset=UTF-8";
		int status = 200;
		if (path.startsWith("/lbs/userpic/")) {
			body = pictures.get(name);
			type = "image/jpeg";
			if (body == null) {
				status = 404;
				body = new byte[0];
			}
		} else {
			String reply = answer(name, form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			if (reply == null) {
				status = 404;
				reply = "Unknown address";
			} else if (reply.startsWith("<")) {
				type = "text/xml; charset=UTF-8";
			}
			body = reply.getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static Map<String, String> form(String body) {
		Map<String, String> f = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				f.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return f;
	}

	/** The reply to one address of the app, or null for an address it does not call. */
	String answer(String page, Map<String, String> f) {
		switch (page) {
		case "registercheck.php":
			if (find("email", f.get("email")) != null) {
				return "Email Address Already Exist";
			}
			if (find("username", f.get("username")) != null) {
				return "User Name Already Exist";
			}
			Map<String, String> user = new LinkedHashMap<>();
			for (String field : USER) {
				user.put(field, f.getOrDefault(field, ""));
			}
			user.put("loginstatus", "NO");
			users.add(user);
			return "ok";
		case "logincheck.php": {
			Map<String, String> u = find("email", f.get("email"));
			if (u == null) {
				return "<signin><action>No Email Address Exist</action></signin>";
			}
			if (!u.get("password").equals(f.get("password"))) {
				return "<signin><action>Wrong Password</action></signin>";
			}
			u.put("loginstatus", "YES");
			return "<signin><action>ok</action>" + xml(u, USER, 12) + "</signin>";
		}
		case "forgotpassword.php":
			return find("email", f.get("email")) == null ? "No Email Address Exist" : "ok";
		case "updateprofilecheck.php": {
			Map<String, String> u = find("username", f.get("username"));
			if (u == null) {
				return "No User Exist";
			}
			Map<String, String> owner = find("email", f.get("email"));
			if (owner != null && owner != u) {
				return "Email Address Already Exist";
			}
			update(u, f, "email", "password", "age", "gender", "seekgender", "datetype", "latitude", "longitude");
			u.put("mystatus", f.getOrDefault("mystatus", ""));
			if (!f.getOrDefault("image", "").isEmpty()) {
				String file = "pic" + (pictures.size() + 1) + ".jpg";
				pictures.put(file, Base64.getMimeDecoder().decode(f.get("image")));
				u.put("imageurl", file);
			}
			return "ok";
		}
		case "smallupdatecheck.php": {
			Map<String, String> u = find("username", f.get("username"));
			if (u == null) {
				return "No User Exist";
			}
			update(u, f, "latitude", "longitude", "seekgender", "datetype", "osversion", "appversion");
			return "ok";
		}
		case "findfriendcheck.php":
			return friends(f);
		case "msgsentcheck.php": {
			if (find("email", f.get("sendto")) == null) {
				return "No Email Address Exist";
			}
			Map<String, String> m = new LinkedHashMap<>();
			m.put("dbid", "" + (messages.size() + 1));
			m.put("msgsender", f.getOrDefault("fromto", ""));
			m.put("msgreciever", f.get("sendto"));
			m.put("msgtext", f.getOrDefault("msgtext", ""));
			m.put("msgtime", f.getOrDefault("msgtime", ""));
			m.put("readcheck", "NO");
			m.put("delrec", "NO");
			m.put("delsnd", "NO");
			messages.add(m);
			return "ok";
		}
		case "messagelist.php":
			return messageList("msgreciever", "delrec", f.get("email"));
		case "messagesentlist.php":
			return messageList("msgsender", "delsnd", f.get("email"));
		case "emailtousername.php": {
			Map<String, String> u = find("email", f.get("email"));
			return u == null ? "" : u.get("username");
		}
		case "msgreadupdate.php": {
			Map<String, String> m = message(f.get("id"));
			if (m == null) {
				return "No Message Exist";
			}
			m.put("readcheck", "YES");
			return "ok";
		}
		case "msgdelete.php": {
			Map<String, String> m = message(f.get("id"));
			if (m == null) {
				return "No Message Exist";
			}
			for (String side : new String[] { "delrec", "delsnd" }) {
				if ("YES".equals(f.get(side))) {
					m.put(side, "YES");
				}
			}
			return "ok";
		}
		default:
			return null;
		}
	}

	/** Every other user within range km of the position sent, nearest first. */
	String friends(Map<String, String> f) {
		double lat = number(f.get("latitude"));
		double lon = number(f.get("longitude"));
		double range = number(f.get("range"));
		List<Map<String, String>> near = new ArrayList<>();
		List<Double> distances = new ArrayList<>();
		for (Map<String, String> u : users) {
			double d = distanceKm(lat, lon, number(u.get("latitude")), number(u.get("longitude")));
			if (!u.get("username").equals(f.get("username")) && d <= range) {
				int at = 0;
				while (at < distances.size() && distances.get(at) <= d) {
					at++;
				}
				near.add(at, u);
				distances.add(at, d);
			}
		}
		if (near.isEmpty()) {
			return "<allfriend><friend><username>No Friend Found</username></friend></allfriend>";
		}
		StringBuilder out = new StringBuilder("<allfriend>");
		String[] fields = { "username", "realname", "age", "email", "gender", "seekgender", "datetype",
				"accountupdate", "latitude", "longitude", "distancefrom", "loginstatus", "mystatus", "imageurl" };
		for (int i = 0; i < near.size(); i++) {
			Map<String, String> entry = new HashMap<>(near.get(i));
			entry.put("distancefrom", String.format(Locale.US, "%.3f", distances.get(i)));
			out.append("<friend>").append(xml(entry, fields, fields.length)).append("</friend>");
		}
		return out.append("</allfriend>").toString();
	}

	/** Great-circle distance on a sphere of the earth's mean radius. */
	static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	String messageList(String owner, String deleted, String email) {
		StringBuilder out = new StringBuilder("<messages>");
		for (int i = messages.size() - 1; i >= 0; i--) {
			Map<String, String> m = messages.get(i);
			if (m.get(owner).equals(email) && m.get(deleted).equals("NO")) {
				out.append("<message>").append(xml(m, m.keySet().toArray(new String[0]), m.size())).append("</message>");
			}
		}
		return out.length() == "<messages>".length() ? NO_MESSAGE : out.append("</messages>").toString();
	}

	Map<String, String> find(String field, String value) {
		for (Map<String, String> u : users) {
			if (u.get(field).equalsIgnoreCase(value == null ? "" : value)) {
				return u;
			}
		}
		return null;
	}

	Map<String, String> message(String id) {
		for (Map<String, String> m : messages) {
			if (m.get("dbid").equals(id)) {
				return m;
			}
		}
		return null;
	}

	/** Stores the fields that were sent with a value; an empty one leaves the stored value. */
	static void update(Map<String, String> u, Map<String, String> f, String... fields) {
		for (String field : fields) {
			if (!f.getOrDefault(field, "").isEmpty()) {
				u.put(field, f.get(field));
			}
		}
		u.put("accountupdate", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
	}

	static double number(String s) {
		try {
			return Double.parseDouble(s);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** The first count of the fields as elements with no white space between them. */
	static String xml(Map<String, String> values, String[] fields, int count) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < count; i++) {
			out.append('<').append(fields[i]).append('>').append(escape(values.getOrDefault(fields[i], "")))
					.append("</").append(fields[i]).append('>');
		}
		return out.toString();
	}

	/** XML-escaped; the reply is sent as UTF-8. */
	static String escape(String s) {
		StringBuilder out = new StringBuilder();
		for (char c : s.toCharArray()) {
			if (c == '<') {
				out.append("&lt;");
			} else if (c == '>') {
				out.append("&gt;");
			} else if (c == '&') {
				out.append("&amp;");
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}
}
