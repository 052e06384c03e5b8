/*
 * Opens ProductDetail2 for the promotion that a row shows, passing its product id as the
 * "productid" extra; PromotionAdapter creates one of these on each bind.
 */
package com.talmevan.lts.activity;

import android.content.Intent;
import android.view.View;

import com.talmevan.lts.model.Promotion;

class PromotionItemClickListener implements View.OnClickListener {

	final PromotionAdapter owner;
	final Promotion item;

	PromotionItemClickListener(PromotionAdapter owner, Promotion item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner.activity, ProductDetail2.class);
		intent.putExtra("productid", item.getProductId());
		owner.activity.startActivity(intent);
	}

}
