/*
 * Caches one search result row's views, including the sized layout and the background image;
 * SearchResultAdapter2 fills them when the row is first inflated.
 */
package com.talmevan.lts.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SearchResultViewHolder2 {
	ImageView background;
	ImageView image;
	TextView title;
	TextView model;
	TextView price;
	TextView signUpForPrice;
	TextView specialPrice;
	RelativeLayout layout;
	final SearchResultAdapter2 adapter;
	SearchResultViewHolder2(SearchResultAdapter2 adapter)
	{
		this.adapter=adapter;
	}
}
