/*
 * Starts LoginActivity from a ProductDetail screen when its view is clicked; unlike
 * DetailLoginClickListener, it holds the activity directly.
 */
package com.talmevan.lts.activity;

import android.content.Intent;
import android.view.View;

class ProductDetailLoginClickListener implements View.OnClickListener {

	final ProductDetail activity;

	ProductDetailLoginClickListener(ProductDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(), LoginActivity.class);
		activity.startActivity(intent);

	}

}
