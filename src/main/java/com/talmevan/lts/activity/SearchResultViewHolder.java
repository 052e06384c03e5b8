/*
 * Caches the six views of one search result row so SearchResultAdapter looks them up only once per
 * row.
 */
package com.talmevan.lts.activity;

import android.widget.ImageView;
import android.widget.TextView;

class SearchResultViewHolder {
    final SearchResultAdapter adapter;
    ImageView image;
    TextView model;
    TextView price;
    TextView signUpForPrice;
    TextView status;
    TextView title;

    SearchResultViewHolder(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }
}
