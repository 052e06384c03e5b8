/*
 * Lowers a cart row's quantity by one through the fragment's startRequest, passing the row
 * position, the item id and the new quantity.
 */
package com.talmevan.lts.fragment;

import android.view.View;

import com.talmevan.lts.model.CartItem;

class DecreaseClickListener implements View.OnClickListener {

	final CartAdapter adapter;
	final CartItem item;
	final int position;

	DecreaseClickListener(CartAdapter cartadapter, CartItem cartitem, int position){
		this.adapter = cartadapter;
		this.item = cartitem;
		this.position = position;
	}
	
	public void onClick(View view){
		int quantity = item.getQuantity();
		// A quantity of 1 or less is ignored, so a tap never asks for zero. For example, 3 sends
		// 2.
		if(quantity > 1)
			adapter.fragment.startRequest(position,item.getId(),quantity-1);
	}
}
