package com.talmevan.lts.ui;

/**
 * Called by XListView when the user pulls down to refresh or asks for the next page.
 */
public interface XListViewListener {
	void onRefresh();

	void onLoadMore();
}
