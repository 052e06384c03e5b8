/*
 * Click handler for one cart row's plus control; it asks the cart activity to store the row's
 * quantity plus one, with no upper limit checked here.
 */
package com.talmevan.lts.activity;

import android.view.View;

import com.talmevan.lts.model.CartItem;

class CartIncrementListener implements View.OnClickListener{
	final CartAdapter adapter;
	final CartItem item;
	final int position;
	
	CartIncrementListener(CartAdapter adapter, CartItem item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		int quantity = item.getQuantity() + 1;
		adapter.activity.updateCart(position, item.getItemId(), quantity);
	}
	
}
