/*
 * Opens ProductDetail for the product captured when the row was bound. It passes the product id
 * under the extra "productid" and starts the screen from the adapter's context.
 */
package com.talmevan.lts.adapter;

import android.content.Intent;
import android.view.View;

import com.talmevan.lts.activity.ProductDetail;
import com.talmevan.lts.model.Promotion;

class ProductDetailClickListener implements View.OnClickListener {

    final HomeProductListAdapter adapter;
    final Promotion product;

    ProductDetailClickListener(HomeProductListAdapter adapter, Promotion product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, ProductDetail.class);
		intent.putExtra("productid", product.getProductId());
		adapter.context.startActivity(intent);
	}
}
