/*
 * Decides whether the device can actually reach the internet, not merely whether a network is up.
 * It asks the system connectivity service for the active network, accepts only a connected Wi-Fi
 * or mobile network, then makes a short HTTP request to a fixed web address. Only an HTTP 200
 * reply gives true. Because it opens a network connection, Android requires the call to run off
 * the main thread.
 */
package free.shlokapp.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import free.shlokapp.main.LaunchActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ConnectionDetector
{
	/**
	 * Kept only to look up the connectivity system service on each check.
	 */
	private Context _context;

	public ConnectionDetector(Context context)
	{
		this._context = context;
	}

	@SuppressLint("UseValueOf")
	public boolean isConnectingToInternet()
	{
		ConnectivityManager connectivity = (ConnectivityManager) _context
		.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null)
		{
			Log.v("Notification","Connectivity not null");
			NetworkInfo activeInfo=connectivity.getActiveNetworkInfo();

			Log.v("Notification","Network info : "+activeInfo+" active infi is connected : "+(activeInfo!=null&&activeInfo.isConnected()));
			// Any other outcome (no active network, or one not connected) returns false without
			// touching the network.
			if (activeInfo!=null&&activeInfo.isConnected() )
			{
				Log.v("Notification","activeinfo not null");
				Boolean isWifi=(activeInfo.getType()==ConnectivityManager.TYPE_WIFI)?true:false;
				Boolean isData=(activeInfo.getType()==ConnectivityManager.TYPE_MOBILE)?true:false;

				if(isWifi||isData)
				{
					Log.v("Notification","is wifi or mobile is connected");
					try
					{
						URL url = new URL("http://www.google.com");
						Log.v("Notification","Check to open google");
						HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
						// Two seconds each for connect and read, so a blocked or slow network
						// fails the check within roughly four seconds instead of hanging.
						urlc.setConnectTimeout(2000); 
						urlc.setReadTimeout(2000);

						urlc.connect();
						int responseCode = urlc.getResponseCode();
						urlc.disconnect();
						// Redirects or server errors count as offline even though the device has a
						// link.
						if (responseCode == HttpURLConnection.HTTP_OK) {
							Log.v("Notification","Internet working Properly..................");
							// activeInfo was already checked as connected, so this re-reads that
							// state and normally yields true.
							return activeInfo.isConnected();

						}
						else
						{
							return false;

						}
					} catch (MalformedURLException e1) {
						// Besides returning false, it raises a global error flag that the launch
						// screen shares.
						LaunchActivity.isErrorOccur=true;
						e1.printStackTrace();
						return false;
					} catch (IOException e) {
						LaunchActivity.isErrorOccur=true;
						e.printStackTrace();
						return false;
					}
				}
				else
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}
}
