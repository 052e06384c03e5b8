/*
 * Holds one goods row's views, so GoodListAdapter can rebind a recycled row without calling
 * findViewById again.
 */
package com.talmevan.lts.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GoodViewHolder {
	final GoodListAdapter adapter;
	ImageView image;
	TextView name;
	TextView model;
	TextView price;
	TextView count;

	GoodViewHolder(GoodListAdapter adapter) {
		this.adapter = adapter;
	}
}
