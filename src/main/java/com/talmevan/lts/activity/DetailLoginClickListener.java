/*
 * Opens the sign-in screen when the "Sign In for Price" text of a loaded product detail is tapped,
 * reaching the activity through the result task that attached it.
 */
package com.talmevan.lts.activity;

import android.content.Intent;
import android.view.View;

class DetailLoginClickListener implements View.OnClickListener {

	final ProductDetailResultTask owner;

	DetailLoginClickListener(ProductDetailResultTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner.owner.activity.getApplicationContext(),
				LoginActivity.class);
		owner.owner.activity.startActivity(intent);

	}

}
