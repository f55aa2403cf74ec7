// Stand-in for the WAP store plugin's utilities: the device's IMEI.
package com.aemobile.wapplugin.support;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CommonUtils {

	/** The telephony device id, or null where the device has none. */
	public static String getIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
}
