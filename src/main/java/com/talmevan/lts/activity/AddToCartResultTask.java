/*
 * Runs on the UI thread after an add-to-cart request and turns the result map into feedback on the
 * product detail screen. An empty map gives a failure toast, state 1 adds to the cart count, state
 * -1 sends the user to sign in, and any other state shows the server message.
 */
package com.talmevan.lts.activity;

import android.content.Intent;

import com.talmevan.lts.R;
import com.talmevan.lts.util.ContextUtil;

import java.util.Map;

class AddToCartResultTask implements Runnable {

	final AddToCartTask owner;
	final Map result;

	AddToCartResultTask(AddToCartTask owner, Map result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void run() {
		owner.activity.dismissProgress();

		// An empty map is taken as a failed request, so the state and message keys are read only
		// when the map has entries.
		if (result.size() == 0) {
			owner.activity.showToast(owner.activity.getResources().getString(
					R.string.alltocartfail));
		} else {
			int state = (Integer) result.get("state");
			String message = (String) result.get("message");

			if (state == 1) {
				// The shared counter is raised before refreshCartCount is called, so that call can
				// read the new value; no success toast is shown here.
				ContextUtil.cartCount++;
				owner.activity.refreshCartCount();
			} else if (state == -1) {
				owner.activity.showToast(owner.activity.getResources()
						.getString(R.string.not_log_in));

				Intent intent = new Intent();
				intent.setClass(owner.activity.getApplicationContext(),
						LoginActivity.class);
				owner.activity.startActivity(intent);
			} else {
				owner.activity.showToast(message);
			}
		}
	}

}
