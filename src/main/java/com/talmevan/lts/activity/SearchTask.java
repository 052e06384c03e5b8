/*
 * Sends an add-to-cart request for one product from the search screen off the UI thread, then
 * posts SearchResultTask with the result map, because that task touches views.
 */
package com.talmevan.lts.activity;

import android.util.Log;

import com.talmevan.lts.api.ServerApi;
import com.talmevan.lts.util.PrefsUtil;

import java.util.Map;

class SearchTask implements Runnable {

	final SearchResultActivity owner;
	final String productId;

	SearchTask(SearchResultActivity owner, String productId) {
		this.owner = owner;
		this.productId = productId;
	}

	@Override
	public void run() {
		// The customer id is only logged; the request itself gets just the activity and the
		// product id.
		String customerid = PrefsUtil.getCustomerId(owner);
		Log.v(owner.TAG, "customerid  " + customerid);
		final Map result = ServerApi.addCartItem(owner, productId);
		owner.runOnUiThread(new SearchResultTask(this, result));
	}

}
