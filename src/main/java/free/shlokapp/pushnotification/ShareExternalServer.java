/*
 * Sends six named values as a UTF-8 form body in a POST to Config.APP_SERVER_URL and returns the
 * response text. Any IOException, including a status other than 200, is caught and turned into a
 * returned message, so callers get a string rather than an exception.
 */
package free.shlokapp.pushnotification;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts the device's push registration to the app server (Config.APP_SERVER_URL).
 */
public class ShareExternalServer {

	/** Returns the server's answer, or the error when the post fails. */
	public String shareRegIdWithAppServer(final Context context, final String regId, String deviceId,
			String appVersion, String deviceType, String deviceName, String appId) {
		String[][] params = { { "regId", regId }, { "deviceId", deviceId }, { "appVersion", appVersion },
				{ "deviceType", deviceType }, { "deviceName", deviceName }, { "appId", appId } };
		String result;
		try {
			StringBuilder body = new StringBuilder();
			for (String[] param : params) {
				// Adds '&' before each pair except the first.
				if (body.length() > 0) body.append('&');
				// Null values are sent as empty, and each value is URL-encoded, e.g. deviceName
				// "My Phone" becomes "deviceName=My+Phone".
				body.append(param[0]).append('=').append(URLEncoder.encode(param[1] == null ? "" : param[1], "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(Config.APP_SERVER_URL).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				// Thrown so that a non-200 status ends up in the same failure message, carrying
				// its code.
				throw new IOException("Post failed with error code " + status);
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder answer = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// Lines are joined without separators, so line breaks in the answer are lost.
				answer.append(line);
			}
			reader.close();
			conn.disconnect();
			result = answer.toString();
		} catch (IOException e) {
			result = "Post Failure. Error in sharing with App Server. Error: " + e;
		}
		Log.d("ShareExternalServer", "Result: " + result);
		return result;
	}
}
