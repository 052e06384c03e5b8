/*
 * Runs off the UI thread and sends the URL-encoded selected ids and the selected quantities to
 * ServerApi.createOrder, then passes the returned map to CreateOrderResult.
 */
package com.talmevan.lts.fragment;

import android.util.Log;

import java.net.URLEncoder;
import java.util.Map;

import com.talmevan.lts.api.ServerApi;
import com.talmevan.lts.util.PrefsUtil;

class CreateOrderRequest implements Runnable {
	final CartFragment fragment;
	
	CreateOrderRequest(CartFragment cartfragment){
		this.fragment = cartfragment;
	}
	
	public void run(){
		Log.v("MainCartFragment","customerid  " + PrefsUtil.getCustomerId(fragment.activity));
		Map map = ServerApi.createOrder(fragment.activity,URLEncoder.encode(fragment.selectedIds.toString()),fragment.selectedQuantities.toString());
		// The result handling touches views and toasts, so it is posted to the UI thread.
		fragment.activity.runOnUiThread(new CreateOrderResult(this,map));
	}
}
