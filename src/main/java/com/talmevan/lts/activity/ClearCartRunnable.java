/*
 * Asks the server to clear the cart from a worker thread, then posts the returned map to
 * ClearCartResultRunnable on the UI thread. The customer id is read only for the verbose log line.
 */
package com.talmevan.lts.activity;

import android.util.Log;

import java.util.Map;

import com.talmevan.lts.api.ServerApi;
import com.talmevan.lts.util.PrefsUtil;

class ClearCartRunnable implements Runnable {

	final CartActivity activity;
	
	ClearCartRunnable(CartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String customerId = PrefsUtil.getCustomerId(this.activity);
		Log.v(this.activity.TAG, "customerid  " + customerId);
		Map result = ServerApi.clearCart(this.activity);
		this.activity.runOnUiThread(new ClearCartResultRunnable(this, result));
	}
}
