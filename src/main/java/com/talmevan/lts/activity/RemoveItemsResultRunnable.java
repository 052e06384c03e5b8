/*
 * Applies the result of ServerApi.removeCartItems on the UI thread. On state 1 it drops either one
 * row by position or every row whose SKU is in selectedSkus. It then resets the three selection
 * arrays, updates the totals and redraws the list. An empty map shows the delete-failure string,
 * and state -1 sends the user to login and finishes the cart.
 */
package com.talmevan.lts.activity;

import android.content.Intent;

import com.talmevan.lts.R;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import com.talmevan.lts.model.CartItem;

class RemoveItemsResultRunnable implements Runnable {

	final RemoveItemsRunnable parent;
	
	final Map result;

	RemoveItemsResultRunnable(RemoveItemsRunnable parent, Map result) {
		this.parent = parent;
		this.result = result;
	}

	@Override
	public void run() {
		// The dialog is closed only when the request was built with dismissDialog set to true;
		// otherwise it is left as it is.
		if (this.parent.dismissDialog) {
			this.parent.activity.dismissProgress();
		}
		if (this.result.size() == 0) {
			this.parent.activity.showToast(this.parent.activity.getResources().getString(R.string.deletecartfail));
		} else {
			int state = (Integer)this.result.get("state");
			String  message = (String)this.result.get("message");
			
			if (state == 1) {
				// A row position removes that single row. A negative one removes every item
				// whose cart key is in selectedSkus.
				if (this.parent.position >= 0) {
					// The index must still point at the same row it had when the request was made,
					// or a different item is removed.
					this.parent.activity.cartItems.remove(this.parent.position);
				} else {
					// For each SKU, at most one matching item is removed. For example,
					// selectedSkus ["A","B"] over items A, B, C leaves only C.
					for (int i = 0; i < this.parent.activity.selectedSkus.length(); i++) {
						for (CartItem ci : (List<CartItem>)this.parent.activity.cartItems) {
							try {
								if (ci.getSku().equals(this.parent.activity.selectedSkus.getString(i))) {
									this.parent.activity.cartItems.remove(ci);
									// Leaving the for-each right after the removal means its
									// iterator never advances over the changed list.
									break;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}				
				// Fresh empty arrays mean the next checkout or delete starts with no leftover
				// selection.
				this.parent.activity.selectedItemIds = new JSONArray();
				this.parent.activity.selectedQuantities = new JSONArray();
				this.parent.activity.selectedSkus = new JSONArray();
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
