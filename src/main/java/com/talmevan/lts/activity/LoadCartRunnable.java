/*
 * Fetches the cart through ServerApi.getCartItems on a worker thread, then posts the map to
 * LoadCartResultRunnable on the UI thread, which rebuilds cartItems.
 */
package com.talmevan.lts.activity;

import java.util.Map;

import com.talmevan.lts.api.ServerApi;

class LoadCartRunnable implements Runnable {

	final CartActivity activity;
	
	LoadCartRunnable(CartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Map result = ServerApi.getCartItems(this.activity);		
		this.activity.runOnUiThread(new LoadCartResultRunnable(this, result));
	}
}
