/*
 * Turns the add-to-cart result from the search screen into feedback on the UI thread. An empty map
 * gives a failure toast, and state 1 shows the server message and raises the shared cart counter.
 * State -1 prompts sign-in and opens LoginActivity, and any other state shows the message.
 */
package com.talmevan.lts.activity;

import android.content.Intent;

import com.talmevan.lts.R;
import com.talmevan.lts.util.ContextUtil;

import java.util.Map;

class SearchResultTask implements Runnable {
	final SearchTask owner;
	final Map result;

	SearchResultTask(SearchTask owner, Map result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void run() {
		owner.owner.dismissProgress();

		if (result.size() == 0) {
			owner.owner.showToast(owner.owner.getResources().getString(
					R.string.alltocartfail));
		} else {
			int state = (Integer) result.get("state");
			String message = (String) result.get("message");

			// Only the shared ContextUtil.cartCount changes on success; unlike the product detail
			// flow, no cart count refresh is called here.
			if (state == 1) {
				owner.owner.showToast(message);
				ContextUtil.cartCount++;
			} else if (state == -1) {
				owner.owner.showToast(owner.owner.getResources().getString(
						R.string.not_log_in));

				Intent intent = new Intent();
				intent.setClass(owner.owner.getApplicationContext(),
						LoginActivity.class);
				owner.owner.startActivity(intent);
			} else {
				owner.owner.showToast(message);
			}
		}
	}

}
