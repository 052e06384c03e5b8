package com.talmevan.lts.fragment;

import android.util.Log;

import com.talmevan.lts.api.ServerApi;
import com.talmevan.lts.util.PrefsUtil;

import java.util.Map;

/**
 * Calls ServerApi.addCartItem with productId on a worker thread started by addToCart, then hands the
 * result map to SearchResultTask on the UI thread.
 */
class SearchTask implements Runnable {
    final HomeFragment fragment;
    final String productId;

    SearchTask(HomeFragment fragment,String productId) {
        this.fragment = fragment;
        this.productId= productId;
    }

	@Override
	public void run() {
		String customerid = PrefsUtil.getCustomerId(fragment.activity);
		Log.v(fragment.TAG, "customerid  " + customerid);
		
			@SuppressWarnings("rawtypes")
			Map result = ServerApi.addCartItem(fragment.activity, productId);
			
			this.fragment.activity.runOnUiThread(new SearchResultTask(this,result));
		
	}

	
	
}
