/*
 * Loads filter attributes for the activity's category and the given keyword off the UI thread,
 * then posts SearchShowAdapterTask to show them.
 */
package com.talmevan.lts.activity;

import com.talmevan.lts.api.ServerApi;

class SearchLoadTask implements Runnable {

	final SearchResultActivity owner;
	final String keyword;

	SearchLoadTask(SearchResultActivity owner, String keyword) {
		this.owner = owner;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		// rightItems is written here on the worker thread, and the posted task builds the adapter
		// only after this write.
		owner.rightItems = ServerApi.getFilterAttributes(owner,
				owner.categoryId, keyword);
		owner.runOnUiThread(new SearchShowAdapterTask(this));
	}

}
