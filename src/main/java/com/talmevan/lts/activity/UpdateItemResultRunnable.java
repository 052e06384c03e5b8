/*
 * Applies the result of ServerApi.updateCartQty on the UI thread. On state 1 it stores the
 * requested quantity in the row, updates the totals and redraws the list. An empty map shows the
 * update-failure string, state -1 sends the user to login and finishes the cart, and other states
 * show the server message.
 */
package com.talmevan.lts.activity;

import android.content.Intent;

import com.talmevan.lts.R;

import java.util.Map;

import com.talmevan.lts.model.CartItem;

class UpdateItemResultRunnable implements Runnable {

	final UpdateItemRunnable parent;
	
	final Map result;

	UpdateItemResultRunnable(UpdateItemRunnable parent, Map result) {
		this.parent = parent;
		this.result = result;
	}

	@Override
	public void run() {
		if (this.result.size() == 0) {
			this.parent.activity.showToast(this.parent.activity.getResources().getString(R.string.updatecartfail));
		} else {
			int state = (Integer)this.result.get("state");
			String  message = (String)this.result.get("message");
			
			// The local count changes only after the server confirms. For example, a row showing 2
			// and a request for 3 changes to 3 here, and on any failure it stays at 2.
			if (state == 1) {
				((CartItem)this.parent.activity.cartItems.get(this.parent.position)).setQuantity(this.parent.quantity);
				this.parent.activity.refreshTotals();
				this.parent.activity.cartAdapter.notifyDataSetChanged();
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
