/*
 * Maps pull-to-refresh and load-more on the search list to page requests: refresh restarts at page
 * 0, and load-more asks for the next page, which SearchResponseHandler then appends.
 */
package com.talmevan.lts.activity;

import com.talmevan.lts.ui.XListViewListener;

class SearchPagingListener implements XListViewListener {
	final SearchResultActivity activity;

	SearchPagingListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageIndex = 0;
		activity.loadSearchResults(false);
	}

	@Override
	public void onLoadMore() {
		activity.pageIndex++;
		activity.loadSearchResults(false);
	}
}
