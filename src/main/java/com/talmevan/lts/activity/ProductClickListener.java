/*
 * Opens ProductDetail for one search-result product. It builds an explicit intent from the
 * adapter's activity and puts the product id under the extra key "productid".
 */
package com.talmevan.lts.activity;

import android.content.Intent;
import android.view.View;

import com.talmevan.lts.model.Product;

class ProductClickListener implements View.OnClickListener {

	final SearchResultAdapter3 adapter;

	final Product product;

	ProductClickListener(SearchResultAdapter3 adapter, Product product) {
		this.adapter = adapter;
		this.product = product;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this.adapter.activity, ProductDetail.class);
		intent.putExtra("productid", this.product.getProductId());
		this.adapter.activity.startActivity(intent);
	}
}
