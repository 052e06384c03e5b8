/*
 * Fetches promotions off the UI thread, then posts the result map to PromotionLoadResultTask on
 * the UI thread to update the list.
 */
package com.talmevan.lts.activity;

import com.talmevan.lts.api.ServerApi;

import java.util.Map;

class PromotionLoadTask implements Runnable {

	final PromotionActivity activity;

	PromotionLoadTask(PromotionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		final Map result = ServerApi.getPromotions(activity);

		activity.runOnUiThread(new PromotionLoadResultTask(this, result));
	}

}
