/*
 * Drives paging of the search result list: load-more advances pageIndex by one and refresh resets
 * it to 0, each then calling loadProducts(false) on the activity.
 */
package com.talmevan.lts.activity;

import com.talmevan.lts.ui.XListViewListener;

class HomeSearchPagingListener implements XListViewListener {
    final HomeSearchResultActivity activity;

    HomeSearchPagingListener(HomeSearchResultActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onLoadMore() {
        this.activity.pageIndex = (1 + this.activity.pageIndex);
        this.activity.loadProducts(false);
    }

    @Override
    public void onRefresh() {
        this.activity.pageIndex = 0;
        this.activity.loadProducts(false);
    }
}
