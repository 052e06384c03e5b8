/*
 * Runs on the UI thread after the filter attributes load: it hides the right panel's progress and
 * shows its list with a new RegionListAdapter built from the activity.
 */
package com.talmevan.lts.activity;

import android.view.View;

class SearchShowAdapterTask implements Runnable {

	final SearchLoadTask owner;

	SearchShowAdapterTask(SearchLoadTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.rightProgress.setVisibility(View.GONE);
		owner.owner.rightListView.setVisibility(View.VISIBLE);
		owner.owner.rightListView.setAdapter(new RegionListAdapter(
				owner.owner));
	}

}
