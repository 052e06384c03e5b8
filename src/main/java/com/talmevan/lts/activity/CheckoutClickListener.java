/*
 * Click handler that starts checkout by calling createOrder on the cart activity it was built
 * with.
 */
package com.talmevan.lts.activity;

import android.view.View;

class CheckoutClickListener implements View.OnClickListener {

	final CartActivity activity;

	CheckoutClickListener(CartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.createOrder();
	}
}
