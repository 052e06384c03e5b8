/*
 * Holds the adapter and the product bound at creation. A recycled row gets a new listener on each
 * bind, so a click always uses that bind's product.
 */
package com.talmevan.lts.adapter;

import android.view.View;

import com.talmevan.lts.model.Promotion;

class BuyClickListener implements View.OnClickListener {

    final HomeProductListAdapter adapter;
    final Promotion product;

    BuyClickListener(HomeProductListAdapter adapter, Promotion product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        // Buy hands the product id to HomeFragment.addToCart.
        adapter.clickListener.addToCart(product.getProductId());
    }
}
