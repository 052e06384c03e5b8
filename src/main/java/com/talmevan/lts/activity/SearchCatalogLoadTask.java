/*
 * Fetches the filter attribute values for the activity's categoryId and a keyword off the UI
 * thread, storing them in rightItems. It then, on the UI thread, hides the progress view and shows
 * the right-hand list with a new ShopRightAdapter.
 */
package com.talmevan.lts.activity;

import android.view.View;

import com.talmevan.lts.api.ServerApi;

class SearchCatalogLoadTask implements Runnable {
    final HomeSearchResultActivity activity;
    final String keyword;

    SearchCatalogLoadTask(HomeSearchResultActivity searchActivity, String keyword) {
        this.activity = searchActivity;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        this.activity.rightItems = ServerApi.getFilterAttributes(this.activity, this.activity.categoryId, this.keyword);
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SearchCatalogLoadTask.this.activity.rightProgress.setVisibility(View.GONE);
                SearchCatalogLoadTask.this.activity.rightListView.setVisibility(View.VISIBLE);
                // A new adapter is built each time so the list reads the freshly stored
                // rightItems.
                SearchCatalogLoadTask.this.activity.rightListView.setAdapter(new ShopRightAdapter(SearchCatalogLoadTask.this.activity));
            }
        });
    }
}
