/*
 * Raises a cart row's quantity by one through the fragment's startRequest. No upper limit is
 * checked here. For example, quantity 2 requests 3 for that item id.
 */
package com.talmevan.lts.fragment;

import android.view.View;

import com.talmevan.lts.model.CartItem;

class IncreaseClickListener implements View.OnClickListener {

	final CartAdapter adapter;
	final int position;
	final CartItem item;
	
	IncreaseClickListener(CartAdapter cartadapter, int position, CartItem cartitem){
		this.adapter = cartadapter;
		this.position = position;
		this.item = cartitem;
	}
	
	public void onClick(View view){
		adapter.fragment.startRequest(position,item.getId(),item.getQuantity()+1);
	}
}
