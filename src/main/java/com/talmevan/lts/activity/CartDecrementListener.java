/*
 * Click handler for one cart row's minus control; it asks the cart activity to store that row's
 * quantity one lower.
 */
package com.talmevan.lts.activity;

import android.view.View;

import com.talmevan.lts.model.CartItem;

class CartDecrementListener implements View.OnClickListener{
	final CartAdapter adapter;
	final CartItem item;
	final int position;
	
	CartDecrementListener(CartAdapter adapter, CartItem item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		int quantity = item.getQuantity();
		// A quantity of 1 or less is left untouched, so this control never takes a row below 1.
		if(quantity > 1){
			quantity--;
			adapter.activity.updateCart(position, item.getItemId(), quantity);
		}
	}
	
}
