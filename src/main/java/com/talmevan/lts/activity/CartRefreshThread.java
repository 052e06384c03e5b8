/*
 * Calls ServerApi.autoLogin off the UI thread, then posts CartRefreshRunnable so that the dialog
 * and the list are touched only on the UI thread.
 */
package com.talmevan.lts.activity;

import com.talmevan.lts.api.ServerApi;

class CartRefreshThread extends Thread {

	final CartActivity activity;
	
	CartRefreshThread(CartActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		ServerApi.autoLogin(this.activity);
		
		this.activity.runOnUiThread(new CartRefreshRunnable(this));
	}
}
