/*
 * Fetches promotions with ServerApi.getPromotions on the thread started by loadPromotions, then
 * hands the map to PromotionResultTask on the UI thread.
 */
package com.talmevan.lts.fragment;

import com.talmevan.lts.api.ServerApi;

import java.util.Map;

class PromotionLoadTask implements Runnable {
    final HomeFragment fragment;

    PromotionLoadTask(HomeFragment fragment) {
		this.fragment = fragment;
    }

	@Override
	public void run() {
			@SuppressWarnings("rawtypes")
			Map searchResult = ServerApi.getPromotions(fragment.activity);

			fragment.activity.runOnUiThread(new PromotionResultTask(this,searchResult));
		
	}
    
    

}
