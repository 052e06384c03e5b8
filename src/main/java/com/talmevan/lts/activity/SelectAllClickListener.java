/*
 * Toggles the selection of every cart item at once, then updates the totals and redraws the list.
 */
package com.talmevan.lts.activity;

import android.view.View;

import com.talmevan.lts.model.CartItem;

class SelectAllClickListener implements View.OnClickListener {

	final CartActivity activity;

	SelectAllClickListener(CartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 全选/全不选
		if (this.activity.cartItems.size() > 0) {
			// This is the AND of every item's flag. For example, [true, false, true] gives false,
			// so everything is selected; if every flag is true, everything is cleared.
			Boolean selectedAll = true;
			for (int i = 0; i < this.activity.cartItems.size(); i++) {
				selectedAll = selectedAll && ((CartItem)this.activity.cartItems.get(i)).isSelected();
			}
			// 全不选
			if (selectedAll) {
				for (int i = 0; i < this.activity.cartItems.size(); i++) {
					((CartItem)this.activity.cartItems.get(i)).setSelected(false);
				}
			} else { // 全选
				for (int i = 0; i < this.activity.cartItems.size(); i++) {
					((CartItem)this.activity.cartItems.get(i)).setSelected(true);
				}
			}
			this.activity.refreshTotals();
			this.activity.cartAdapter.notifyDataSetChanged();
		}
	}
}
