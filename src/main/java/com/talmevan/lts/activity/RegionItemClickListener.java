package com.talmevan.lts.activity;

import android.view.View;

class RegionItemClickListener implements View.OnClickListener {
	final RegionListAdapter adapter;
	final int position;

	RegionItemClickListener(RegionListAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * Trims the key the same way the row does, filters by "<shopOptionKeyword>:<key>", and starts
	 * again from page 0.
	 */
	public void onClick(View view) {
		String key = ((String) this.adapter.activity.rightItems
				.get(this.position)).split(":")[0];
		this.adapter.activity.shopOptionKey = key.substring(1,
				key.length() - 1);
		this.adapter.activity.filterValue = this.adapter.activity.shopOptionKeyword
				+ ":" + this.adapter.activity.shopOptionKey;
		this.adapter.activity.pageIndex = 0;
		this.adapter.activity.loadSearchResults(true);
		this.adapter.activity.dismissShopOptions();

	}
}
