package com.talmevan.lts.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one search result row's views, plus the adapter that created it.
 */
class ProductViewHolder {

	TextView badge;
	TextView name;
	ImageView image;
	TextView model;
	TextView detail;
	TextView price;
	final SearchResultAdapter3 adapter;
    ProductViewHolder(SearchResultAdapter3 adapter) {
    	this.adapter = adapter;
    }
}
