/*
 * Click handler that only calls dismissShopOptions on the search result activity, whatever view
 * was tapped.
 */
package com.talmevan.lts.activity;

import android.view.View;

class SearchRetryClickListener implements View.OnClickListener {
    final HomeSearchResultActivity activity;

    SearchRetryClickListener(HomeSearchResultActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissShopOptions();
    }
}
