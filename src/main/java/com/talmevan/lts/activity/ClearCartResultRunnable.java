/*
 * Handles the result of ServerApi.clearCart on the UI thread, after ClearCartRunnable posts it. It
 * closes the progress dialog first, so every outcome hides it, and then branches on the result. An
 * empty map shows the generic failure string; state 1 resets the cart; state -1 sends the user to
 * login; any other state shows the server's message.
 */
package com.talmevan.lts.activity;

import android.content.Intent;

import com.talmevan.lts.R;

import java.util.Map;

class ClearCartResultRunnable implements Runnable {

	final ClearCartRunnable parent;
	
	final Map result;

	ClearCartResultRunnable(ClearCartRunnable parent, Map result) {
		this.parent = parent;
		this.result = result;
	}

	@Override
	public void run() {
		this.parent.activity.dismissProgress();
		if (this.result.size() == 0) {
			this.parent.activity.showToast(this.parent.activity.getResources().getString(R.string.clearcartfail));
		} else {
			// Unboxing needs a non-null Integer under "state" whenever the map is not empty.
			int state = (Integer)this.result.get("state");
			String  message = (String)this.result.get("message");
			
			if (state == 1) {
				this.parent.activity.resetCart();
			} else if (state == -1) { 
				// 登陆过期
				this.parent.activity.showToast(this.parent.activity.getResources().getString(R.string.not_log_in));
				Intent intent = new Intent();
				intent.setClass(this.parent.activity.getApplicationContext(), LoginActivity.class);
				this.parent.activity.startActivity(intent);
				// Finishing closes the cart screen, so pressing back from login does not return to
				// it.
				this.parent.activity.finish();
			} else {
				this.parent.activity.showToast(message);
			}
		}
	}
}
