/*
 * Answers two store questions: whether Google Play billing is supported, and what the fixed WAP
 * app id constant is.
 */
package com.prilerex.games.videopoker.util;

import com.android.vending.billing.GooglePlayBilling;

public class IABUtil {

	static final String wap_app_id = "YOUR_WAP_APP_ID";

	/**
	 * 是否支持Google Play应用内购买
	 */
	public static boolean ckeckSupportIAB() {
		return GooglePlayBilling.isBillingSupported();
	}

	/**
	 * Wap商店中本游戏的ID
	 */
	public static String getAppId() {
		return wap_app_id;
	}
}
