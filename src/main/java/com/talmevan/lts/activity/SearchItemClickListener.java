/*
 * Opens ProductDetail for a search result row's product, passing its id as the "productid" extra;
 * promotion rows open ProductDetail2 instead.
 */
package com.talmevan.lts.activity;

import android.content.Intent;
import android.view.View;

import com.talmevan.lts.model.Product;

class SearchItemClickListener implements View.OnClickListener {

	final SearchResultAdapter2 owner;
    final Product item;
	SearchItemClickListener(SearchResultAdapter2 owner,Product item) {
		this.owner = owner;
        this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner.activity, ProductDetail.class);
		intent.putExtra("productid", item.getProductId());
		owner.activity.startActivity(intent);
	}

}
