/*
 * Rebuilds the cart screen from the ServerApi.getCartItems result on the UI thread. On state 1 it
 * empties cartItems and copies the cart id, store id, counts and total from the "object" JSON into
 * the activity. It then adds one CartItem per entry of "items", updates the totals and redraws the
 * list. An empty map changes nothing, and states other than 1 and -1 show the server message.
 * Every path closes the progress dialog.
 */
package com.talmevan.lts.activity;

import android.content.Intent;

import com.talmevan.lts.R;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.talmevan.lts.model.CartItem;

class LoadCartResultRunnable implements Runnable {

	final LoadCartRunnable parent;
	
	final Map result;

	LoadCartResultRunnable(LoadCartRunnable parent, Map result) {
		this.parent = parent;
		this.result = result;
	}

	@Override
	public void run() {
		// An empty map skips all parsing; the flow falls through to the dismissProgress at the
		// end.
		if (this.result.size() != 0) {
			int state = (Integer)this.result.get("state");
			String  message = (String)this.result.get("message");
			// Cast before the state is checked, so "object" must hold a JSONObject or null; it is
			// only read when state is 1.
			JSONObject object = (JSONObject)this.result.get("object");		
			
			if (state == 1) {
				try {
					// Emptied before refilling, so a reload replaces the list rather than
					// appending to it.
					this.parent.activity.cartItems.clear();
					this.parent.activity.cartId = object.getString("cart_id");
					this.parent.activity.storeId = object.getString("store_id");
					this.parent.activity.itemCount = object.getInt("items_count");
					this.parent.activity.selectedQuantity = object.getInt("items_qty");
					this.parent.activity.selectedTotal = object.getDouble("total");
					this.parent.activity.totalPriceView.setText("$" + this.parent.activity.selectedTotal);
					this.parent.activity.selectedCountView.setText("" + this.parent.activity.selectedQuantity);
					// The select-all icon is set to on because every item below is created with
					// selected set to true.
					this.parent.activity.selectAllButton.setImageResource(R.drawable.kuang_on);
					
					JSONArray array = object.getJSONArray("items");
					for (int i = 0; i < array.length(); i++) {
						JSONObject cartItem = array.getJSONObject(i);
						String itemId = cartItem.getString("item_id");
						String productId = cartItem.getString("product_id");
						String productName = cartItem.getString("product_name");
						int quantity = cartItem.getInt("product_qty");
						String price = cartItem.getString("product_price");
						String sku = cartItem.getString("product_model");
						// Price stays a string, such as "12.50", exactly as the server sent it;
						// quantity is read as an int.
						String imageUrl = cartItem.getString("product_image");
						
						CartItem item = new CartItem(itemId, productId, true, imageUrl, productName, sku, price, quantity);
						this.parent.activity.cartItems.add(item);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}			
			} else if (state == -1) { 
				// 登陆过期
				this.parent.activity.showToast(this.parent.activity.getResources().getString(R.string.not_log_in));
				Intent intent = new Intent();
				intent.setClass(this.parent.activity.getApplicationContext(), LoginActivity.class);
				this.parent.activity.startActivity(intent);
				// Returns early, so the progress is dismissed here; this activity is not finished.
				this.parent.activity.dismissProgress();
				return;
			}
			
			// This second check keeps the redraw outside the try, so it runs even after a parse
			// error. The else branch covers every state except 1 and -1, because -1 has already
			// returned.
			if (state == 1) {
				this.parent.activity.refreshTotals();		
				this.parent.activity.cartAdapter.notifyDataSetChanged();
			} else {
				this.parent.activity.showToast(message);
			}
		}	
		
		this.parent.activity.dismissProgress();
	}
}
