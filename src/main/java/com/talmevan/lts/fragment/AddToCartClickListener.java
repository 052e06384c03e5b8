/*
 * Click handler bound to one product row; ProductListAdapter attaches it to the Buy Now button
 * only for signed-in users of group "2", and it passes the product id to the host fragment's
 * addToCart.
 */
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
    public void onClick(View view) {
        // Adds this product to the cart through the host fragment.
        adapter.fragment.addToCart(product.getId());
    }
}
