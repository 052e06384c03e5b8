/*
 * Sends cartIds to ServerApi.removeCartItems from a worker thread, then posts the result to
 * RemoveItemsResultRunnable. That runnable reads position and dismissDialog from this object.
 */
package com.talmevan.lts.activity;

import java.util.Map;

import com.talmevan.lts.api.ServerApi;

class RemoveItemsRunnable implements Runnable {

	final CartActivity activity;

	/**
	 * Sent to the server exactly as given; no encoding is applied here.
	 */
	final String cartIds;
	/**
	 * A row index to remove on success, or a negative value to remove by matching selectedSkus
	 * instead.
	 */
	final int position;
	final boolean dismissDialog;
	RemoveItemsRunnable(CartActivity activity, String cartIds, boolean dismissDialog, int position) {
		this.activity = activity;
		this.cartIds = cartIds;
		this.dismissDialog = dismissDialog;
		this.position = position;
	}
	
	@Override
	public void run() {
		Map result = ServerApi.removeCartItems(this.activity, this.cartIds);
		this.activity.runOnUiThread(new RemoveItemsResultRunnable(this, result));
	}
}
