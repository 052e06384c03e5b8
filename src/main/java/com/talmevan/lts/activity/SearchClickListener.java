/*
 * Closes the shop options on the search result screen when the attached view is clicked.
 */
package com.talmevan.lts.activity;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

	final SearchResultActivity activity;

	SearchClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.dismissShopOptions();
	}

}
