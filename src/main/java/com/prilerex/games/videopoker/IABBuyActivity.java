/*
 * Shows the chip packs from the chip_packs array as a list and buys a tapped pack through
 * GooglePlayBilling, using the pack's text as the product id.
 */
package com.prilerex.games.videopoker;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.aemobile.games.videopoker.R;
import com.android.vending.billing.GooglePlayBilling;

/**
 * 筹码商店：Google Play应用内购买
 */
public class IABBuyActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] packs = getResources().getStringArray(R.array.chip_packs);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, packs));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		String orderId = GooglePlayBilling.purchase((String) getListAdapter().getItem(position));
		if (orderId != null) {
			// The game receives the row position, not the pack text, together with the order id
			// and the current time in milliseconds as a string.
			VideoPokerAnd.nativePaySuccess(position, orderId, String.valueOf(System.currentTimeMillis()));
			finish();
		} else {
			Toast.makeText(this, R.string.pay_failed, Toast.LENGTH_LONG).show();
		}
	}
}
