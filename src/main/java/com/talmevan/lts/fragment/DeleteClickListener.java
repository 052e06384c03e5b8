package com.talmevan.lts.fragment;

import android.view.View;

import org.json.JSONArray;

import com.talmevan.lts.model.CartItem;

class DeleteClickListener implements View.OnClickListener {

	final CartAdapter adapter;
	final CartItem item;

	DeleteClickListener(CartAdapter cartadapter, CartItem cartitem){
		this.adapter = cartadapter;
		this.item = cartitem;
	}
	
	public void onClick(View view){
		// A single id goes in a one-element JSON array; deleteItems gets true, and its result
		// drops the row and redoes the totals (a reload started beside it could bring the row back).
		JSONArray jsonarray = new JSONArray();
		jsonarray.put(item.getId());
		adapter.fragment.deleteItems(true,jsonarray);
	}
}
