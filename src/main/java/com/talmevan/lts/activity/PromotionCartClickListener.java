/*
 * Opens the cart screen from the promotion screen when the attached view is clicked.
 */
package com.talmevan.lts.activity;

import android.content.Intent;
import android.view.View;

class PromotionCartClickListener implements View.OnClickListener {

	final PromotionActivity activity;

	PromotionCartClickListener(PromotionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, CartActivity.class);
		activity.startActivity(intent);
	}
}
