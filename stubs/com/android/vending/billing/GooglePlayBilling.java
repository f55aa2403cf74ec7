// Stand-in for Google Play in-app billing. It answers unsupported and unpaid; only a test's own
// call may make billing supported or pay a purchase.
package com.android.vending.billing;

public class GooglePlayBilling {

	private static boolean supported;
	private static String paidOrderId;

	/** For tests. */
	public static void setSupported(boolean isSupported) {
		supported = isSupported;
	}

	/** For tests: the next purchase is paid under this order id. */
	public static void payNext(String orderId) {
		paidOrderId = orderId;
	}

	public static boolean isBillingSupported() {
		return supported;
	}

	/** The new purchase's order id, or null when it was not paid. */
	public static String purchase(String productId) {
		String orderId = paidOrderId;
		paidOrderId = null;
		return orderId;
	}
}
