/*
 * Holds a row's TextView in the view's tag, so RegionListAdapter.getView reuses it without calling
 * findViewById again.
 */
package com.talmevan.lts.activity;

import android.widget.TextView;

class RegionViewHolder {
	final RegionListAdapter adapter;
	TextView textView;

	RegionViewHolder(RegionListAdapter adapter) {
		this.adapter = adapter;
	}
}
