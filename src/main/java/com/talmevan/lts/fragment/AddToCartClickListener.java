package com.talmevan.lts.fragment;

import android.view.View;

import com.talmevan.lts.model.Product;

class AddToCartClickListener implements View.OnClickListener {
    final ProductListAdapter adapter;
    final Product product;
    AddToCartClickListener(ProductListAdapter productListAdapter, Product product) {
        this.adapter = productListAdapter;
        this.product = product;
    }

    @Override
    public void onClick(View arg0) {
        // Runs the host fragment's keyword search with this product's id as the keyword.
        adapter.activity.searchKeyword(product.getId());
    }
}
