/*
 * Sends the add-to-cart request for the product detail screen's product off the UI thread, then
 * posts AddToCartResultTask through runOnUiThread, because that task touches views.
 */
package com.talmevan.lts.activity;

import android.util.Log;

import com.talmevan.lts.api.ServerApi;
import com.talmevan.lts.util.PrefsUtil;

import java.util.Map;

class AddToCartTask implements Runnable {

	final ProductDetail activity;

	AddToCartTask(ProductDetail activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The customer id is only logged; the request itself gets just the activity and its
		// productId.
		String customerid = PrefsUtil.getCustomerId(activity);
		Log.v(activity.logTag, "customerid  " + customerid);
		final Map result = ServerApi.addCartItem(activity, activity.productId);
		activity.runOnUiThread(new AddToCartResultTask(this, result));
	}

}
