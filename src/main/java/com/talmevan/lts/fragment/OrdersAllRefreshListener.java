/*
 * Turns the list's pull gestures into page changes: a refresh starts over at page 1, a load-more
 * asks for the next page, and either one then reloads.
 */
package com.talmevan.lts.fragment;

import com.talmevan.lts.ui.XListViewListener;

class OrdersAllRefreshListener implements XListViewListener {
	final OrdersAllFragment outerFragment;

	OrdersAllRefreshListener(OrdersAllFragment f) {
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
