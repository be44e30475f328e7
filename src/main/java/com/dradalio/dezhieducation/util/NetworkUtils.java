package com.dradalio.dezhieducation.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

// 网络工具
public class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, hence the null check.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * With the system property dezhi.server set (like http://127.0.0.1:8080), the address keeps
	 * its path and takes that scheme, host and port; unset, it stays as written.
	 */
	public static String address(String url) {
		String server = System.getProperty("dezhi.server");
		// The regex takes the scheme and host up to the first slash after ://. A url without ://
		// comes back unchanged.
		return server == null ? url : url.replaceFirst("^\\w+://[^/]+", server);
	}
}
