/*
 * Reports whether the device has a network connection: an active network must exist and be
 * connected, so having no active network counts as offline.
 */
package com.prilerex.games.videopoker.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class HttpConnUtil {

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean checkConState(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetInfo != null && activeNetInfo.isConnected();
	}
}
