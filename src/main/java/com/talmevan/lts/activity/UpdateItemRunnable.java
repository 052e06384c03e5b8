/*
 * Sends the new quantity of one product to ServerApi.updateCartQty from a worker thread, then
 * posts the result to UpdateItemResultRunnable. That runnable reads quantity and position from
 * this object to update the right row.
 */
package com.talmevan.lts.activity;

import java.util.Map;

import com.talmevan.lts.api.ServerApi;

class UpdateItemRunnable implements Runnable {

	final CartActivity activity;

	final String productId;
	/**
	 * The requested new total for the line, not a change by some amount; it is stored as is on
	 * success.
	 */
	final int quantity;
	/**
	 * The list index of the row that is updated when the server accepts.
	 */
	final int position;
	UpdateItemRunnable(CartActivity activity, String productId, int quantity, int position) {
		this.activity = activity;
		this.productId = productId;
		this.quantity = quantity;
		this.position = position;
	}
	
	@Override
	public void run() {
		Map result = ServerApi.updateCartQty(this.activity, this.productId, this.quantity);
		this.activity.runOnUiThread(new UpdateItemResultRunnable(this, result));
	}
}
