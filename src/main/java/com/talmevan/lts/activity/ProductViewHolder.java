/*
 * Holds the views of one search-result row for SearchResultAdapter3. The view fields are
 * package-private and set from outside; only the adapter reference is set here.
 */
package com.talmevan.lts.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ProductViewHolder {

	TextView signUpForPrice;
	TextView name;
	ImageView image;
	TextView model;
	TextView price;
	TextView status;
	final SearchResultAdapter3 adapter;
    ProductViewHolder(SearchResultAdapter3 adapter) {
    	this.adapter = adapter;
    }
}
