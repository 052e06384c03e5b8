/*
 * Click handler for one cart row's delete control. It wraps the row's item id in a one-element
 * JSON array and passes the array's JSON text, the row position and a true flag to the cart
 * activity's delete call.
 */
package com.talmevan.lts.activity;

import android.view.View;

import com.talmevan.lts.model.CartItem;

import org.json.JSONArray;

class CartDeleteListener implements View.OnClickListener{
	final CartAdapter adapter;
	final CartItem item;
	final int position;
	
	CartDeleteListener(CartAdapter adapter, CartItem item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		JSONArray itemIds = new JSONArray();
		itemIds.put(item.getItemId());
		adapter.activity.deleteCartItem(true,position, itemIds.toString());
	}
	
}
