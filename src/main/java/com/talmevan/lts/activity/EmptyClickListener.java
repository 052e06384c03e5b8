/*
 * Click listener whose onClick does nothing. CartAdapter sets it on each row's price text.
 */
package com.talmevan.lts.activity;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

	@SuppressWarnings("unused")
	final CartAdapter adapter;

	EmptyClickListener(CartAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
	}
}
