/*
 * Sends the selected cart lines to ServerApi.createOrder from a worker thread, then posts the
 * result to CreateOrderResultRunnable on the UI thread.
 */
package com.talmevan.lts.activity;

import android.util.Log;

import java.net.URLEncoder;
import java.util.Map;

import com.talmevan.lts.api.ServerApi;
import com.talmevan.lts.util.PrefsUtil;

class CreateOrderRunnable implements Runnable {

	final CartActivity activity;
	
	CreateOrderRunnable(CartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String customerId = PrefsUtil.getCustomerId(this.activity);
		Log.v(this.activity.TAG, "customerid  " + customerId);
		// The item ids go as URL-encoded JSON array text through the one-argument encode, which
		// uses the platform default charset. The quantities go as plain JSON array text.
		Map result = ServerApi.createOrder(this.activity, URLEncoder.encode(this.activity.selectedItemIds.toString()), this.activity.selectedQuantities.toString());
		this.activity.runOnUiThread(new CreateOrderResultRunnable(this, result));
	}
}
