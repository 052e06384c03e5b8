/*
 * Maps the list's pull-to-refresh to page 1 and its load-more to the next page of completed
 * orders, reloading the fragment after each change.
 */
package com.talmevan.lts.fragment;

import com.talmevan.lts.ui.XListViewListener;

class OrdersCompleteRefreshListener implements XListViewListener {
	final OrdersCompleteFragment outerFragment;

	OrdersCompleteRefreshListener(OrdersCompleteFragment f) {
		outerFragment = f;
	}

	@Override
	public void onRefresh() {
		outerFragment.pageIndex = 1;
		outerFragment.loadOrders();
	}

	@Override
	public void onLoadMore() {
		outerFragment.pageIndex = outerFragment.pageIndex + 1;
		outerFragment.loadOrders();
	}
}
