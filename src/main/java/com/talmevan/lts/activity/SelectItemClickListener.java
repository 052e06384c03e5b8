/*
 * Flips the selection of one cart row, then updates the totals and redraws the list.
 */
package com.talmevan.lts.activity;

import android.view.View;

import com.talmevan.lts.model.CartItem;

class SelectItemClickListener implements View.OnClickListener {
	final CartAdapter adapter;
	final int position;
	final CartItem cartItem;
	SelectItemClickListener(CartAdapter adapter, CartItem cartItem, int position) {
		this.adapter = adapter;
		this.cartItem = cartItem;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		// The check reads the item captured at bind time, but the write goes to the list entry at
		// position. These are the same object only while the list has not shifted since the row
		// was bound.
		if (this.cartItem.isSelected()) {
			((CartItem)this.adapter.activity.cartItems.get(this.position)).setSelected(false);
		} else {
			((CartItem)this.adapter.activity.cartItems.get(this.position)).setSelected(true);
		}
		this.adapter.activity.refreshTotals();
		this.adapter.activity.cartAdapter.notifyDataSetChanged();
	}
}
