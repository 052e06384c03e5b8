/*
 * Handles the ServerApi.createOrder result on the UI thread after CreateOrderRunnable posts it.
 * The progress dialog is closed before branching. An empty map shows the order-failure string, and
 * state -1 sends the user to login and finishes the cart. On state 1 the server message is shown
 * and the ordered items are removed from the cart; any other state shows only the message.
 */
package com.talmevan.lts.activity;

import android.content.Intent;

import com.talmevan.lts.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

class CreateOrderResultRunnable implements Runnable {

	final CreateOrderRunnable parent;
	
	final Map result;

	CreateOrderResultRunnable(CreateOrderRunnable parent, Map result) {
		this.parent = parent;
		this.result = result;
	}

	@Override
	public void run() {
		this.parent.activity.dismissProgress();
		if (this.result.size() == 0) {
			this.parent.activity.showToast(this.parent.activity.getResources().getString(R.string.createorderfail));
		} else {
			int state = (Integer)this.result.get("state");
			String  message = (String)this.result.get("message");
			
			if (state == 1) {
				this.parent.activity.showToast(message);
				// Passes -1 instead of a row index, together with the JSON text of selectedSkus
				// URL-encoded as UTF-8. For example, ["A1","B2"] becomes
				// %5B%22A1%22%2C%22B2%22%5D. UTF-8 is always supported in Java, so the catch does
				// not run in practice.
				try {	
					// 删除已经创建订单的item
					this.parent.activity.deleteCartItem(false, -1, URLEncoder.encode(this.parent.activity.selectedSkus.toString(), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else if (state == -1) { 
				// 登陆过期
				this.parent.activity.showToast(this.parent.activity.getResources().getString(R.string.not_log_in));
				Intent intent = new Intent();
				intent.setClass(this.parent.activity.getApplicationContext(), LoginActivity.class);
				this.parent.activity.startActivity(intent);
				this.parent.activity.finish();
			} else {
				this.parent.activity.showToast(message);
			}
		}
	}
}
