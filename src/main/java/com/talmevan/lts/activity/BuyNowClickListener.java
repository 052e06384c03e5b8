package com.talmevan.lts.activity;

import android.view.View;

import com.talmevan.lts.model.Product;

/**
 * Buy Now adds this row's product to the cart rather than leaving the list.
 */
class BuyNowClickListener implements View.OnClickListener {

	final SearchResultAdapter2 owner;
    final Product item;
	BuyNowClickListener(SearchResultAdapter2 owner,Product item) {
		this.owner = owner;
        this.item = item;
	}

	@Override
	public void onClick(View v) {
        owner.activity.addToCart(item.getProductId());

    }
}
