/*
 * Pull-to-refresh resets pageIndex to 0, so the next response replaces products. Load-more
 * increments pageIndex, so the response is appended instead.
 */
package com.talmevan.lts.activity;

import com.talmevan.lts.ui.XListViewListener;

class WhatsNewPagingListener implements XListViewListener {
	final WhatsNewActivity activity;

	WhatsNewPagingListener(WhatsNewActivity activity) {
		this.activity = activity;
	}

	public void onRefresh() {
		this.activity.pageIndex = 0;
		this.activity.search(false);
	}

	public void onLoadMore() {
		this.activity.pageIndex++;
		this.activity.search(false);
	}
}
