/*
 * Toggles the selected flag of one cart row, then recomputes the totals and redraws the list so
 * the select icon changes.
 */
package com.talmevan.lts.fragment;

import android.view.View;

import com.talmevan.lts.model.CartItem;

class SelectClickListener implements View.OnClickListener {
	final CartAdapter adapter;
	final CartItem item;
	final int position;

	SelectClickListener(CartAdapter cartadapter, CartItem cartitem, int position){
		this.adapter = cartadapter;
		this.item = cartitem;
		this.position = position;
	}

	public void onClick(View view){
		// The flag is read from the captured item but written to the list entry at position. Both
		// are the same object as long as the list has not changed since the row was bound.
		if(item.isSelected())
			((CartItem)this.adapter.fragment.items.get(position)).setSelected(false);
		else
			((CartItem)this.adapter.fragment.items.get(position)).setSelected(true);
		this.adapter.fragment.updateTotals();
		this.adapter.fragment.adapter.notifyDataSetChanged();
	}
}
