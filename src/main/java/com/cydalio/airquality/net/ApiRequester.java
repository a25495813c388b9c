/*
 * Fetches a URL's body as text over HTTP GET. When a system property is set, it first rewrites the
 * fixed server prefix to that address. Every failure comes back as null instead of an exception.
 */
package com.cydalio.airquality.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET of the backend's answers. The system property "airquality.server" (for example
 * http://127.0.0.1:8801) replaces the fixed server address, so a run can point the app at another
 * backend; without it every URL is used as given.
 */
public final class ApiRequester {
	static final String SERVER = "http://203.0.113.10:8801";

	/**
	 * Returns the body as UTF-8 text, or null when the request fails.
	 */
	public static String fetchContent(String url) {
		String server = System.getProperty("airquality.server");
		// Only URLs that begin with SERVER are rewritten, and their path is kept: with the
		// property set to P, SERVER + "/list" becomes P + "/list".
		if (server != null && url.startsWith(SERVER)) {
			url = server + url.substring(SERVER.length());
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// Any status other than 200, including redirects and 204, gives null. getResponseCode
			// performs the request, so a connect or read timeout of 10 s ends up in the catch.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// Reads in 4096-byte chunks until end of stream, so the whole body is collected before
			// it is decoded as UTF-8.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
