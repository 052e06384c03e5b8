/*
 * Opens ProductDetail for one product when its list row is clicked, passing the product's id as
 * the "productid" extra.
 */
package com.talmevan.lts.fragment;

import android.content.Intent;
import android.view.View;

import com.talmevan.lts.activity.ProductDetail;
import com.talmevan.lts.model.Product;

class ProductClickListener implements View.OnClickListener {
    final ProductListAdapter adapter;
    final Product product;
    ProductClickListener(ProductListAdapter productListAdapter, Product product) {
        this.adapter = productListAdapter;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // The intent's context is the fragment's cached activity, so that field must already be
        // set when a row is clicked.
        intent.setClass(adapter.fragment.activity, ProductDetail.class);
        intent.putExtra("productid", product.getId());
        adapter.fragment.startActivity(intent);
    }
}
