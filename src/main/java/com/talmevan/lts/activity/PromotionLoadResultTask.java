package com.talmevan.lts.activity;

import com.talmevan.lts.R;

import java.util.List;
import java.util.Map;

/**
 * Applies the promotion result on the UI thread. An empty map means the server call failed.
 */
class PromotionLoadResultTask implements Runnable {
	final PromotionLoadTask owner;
	final Map result;

	PromotionLoadResultTask(PromotionLoadTask owner, Map result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void run() {
		owner.activity.dismissProgress();

		if (result.size() == 0) {
			owner.activity.showToast(owner.activity.getResources().getString(
					R.string.servererror));
		} else {
			int state = (Integer) result.get("state");
			String message = (String) result.get("message");

			// The list is replaced only when state is 1, and the adapter is told of it; otherwise the
			// shown list stays.
			if (state == 1) {
				owner.activity.products = (List) result.get("allPromotion");
				owner.activity.adapter.notifyDataSetChanged();
			} else {
				owner.activity.showToast(message);
			}
		}
	}

}
