/*
 * Caches the views of one product card (image, background, texts, price button and layout), so
 * ProductListAdapter sizes a row once and then rebinds recycled rows without lookups.
 */
package com.talmevan.lts.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ProductViewHolder {
    ImageView image;
    ImageView background;
    TextView title;
    TextView model;
    TextView price;
    TextView signForPrice;
    TextView specialPrice;
    RelativeLayout layout;
    final ProductListAdapter adapter;

    ProductViewHolder(ProductListAdapter productListAdapter) {
        this.adapter = productListAdapter;
    }
}
