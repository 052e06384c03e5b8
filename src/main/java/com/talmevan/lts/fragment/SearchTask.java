package com.talmevan.lts.fragment;

import android.util.Log;

import com.talmevan.lts.api.ServerApi;
import com.talmevan.lts.util.PrefsUtil;

import java.util.Map;

/**
 * Calls ServerApi.addCartItem with keyword on a worker thread started by searchKeyword, then hands the
 * result map to SearchResultTask on the UI thread.
 */
class SearchTask implements Runnable {
    final HomeFragment fragment;
    final String keyword;

    SearchTask(HomeFragment mainHomeFragment,String key) {
        this.fragment = mainHomeFragment;
        this.keyword= key;
    }

	@Override
	public void run() {
		String customerid = PrefsUtil.getCustomerId(fragment.activity);
		Log.v(fragment.TAG, "customerid  " + customerid);
		
			@SuppressWarnings("rawtypes")
			Map allShoppingWsResult = ServerApi.addCartItem(fragment.activity, keyword);
			
			this.fragment.activity.runOnUiThread(new SearchResultTask(this,allShoppingWsResult));
		
	}

	
	
}
