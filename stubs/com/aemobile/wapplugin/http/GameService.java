// Stand-in for the WAP store plugin's client. There is no store server here: the player has no
// orders until a test adds one, and showStore only logs which store page it would open.
package com.aemobile.wapplugin.http;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameService {

	private static final String TAG = "GameService";
	private static GameService instance;
	private static final JSONArray orders = new JSONArray();
	private String deviceId;
	private String appId;

	public static synchronized GameService getInstance(String deviceId, boolean arg1, boolean arg2) {
		if (instance == null) {
			instance = new GameService();
		}
		instance.deviceId = deviceId;
		return instance;
	}

	/** For tests: the player has paid an order with these goods. */
	public static void addOrder(String... goods) throws JSONException {
		orders.put(new JSONObject().put("goodsList", new JSONArray(Arrays.asList(goods))));
	}

	/** For tests: the server's order info also holds this entry as it is. */
	public static void addEntry(Object entry) {
		orders.put(entry);
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void showStore(Context context, String version) {
		Log.i(TAG, "showStore device " + deviceId + " app " + appId + " version " + version);
	}

	/** The player's orders: a JSON array of objects, each with a "goodsList" array. */
	public String getOrderInfo() {
		return orders.toString();
	}
}
