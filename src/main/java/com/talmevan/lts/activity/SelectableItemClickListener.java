/*
 * Handles a click on a row of the leftItems list. It marks only the clicked Category2 as selected
 * and redraws that list so the highlight moves. It then hides the right list behind its progress
 * view and searches by the clicked item's keyword.
 */
package com.talmevan.lts.activity;

import android.view.View;

import com.talmevan.lts.model.Category2;

class SelectableItemClickListener implements View.OnClickListener {
	final SelectableListAdapter adapter;
	final int position;
	final Category2 item;

	SelectableItemClickListener(SelectableListAdapter adapter, int position,
			Category2 item) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}

	public void onClick(View view) {
		// Only the clicked entry stays selected, then the right side reloads
		for (int i = 0;; i++) {
			// The loop has no condition of its own. This branch is its only exit, reached after
			// every entry has been updated, so the refresh and search run once per click.
			if (i >= this.adapter.activity.leftItems.size()) {
				this.adapter.activity.leftAdapter.notifyDataSetChanged();
				this.adapter.activity.rightListView.setVisibility(View.GONE);
				this.adapter.activity.rightProgress.setVisibility(View.VISIBLE);
				this.adapter.activity.searchKeyword(this.item.getKeyword());
				return;
			}
			if (i == this.position) {
				((Category2) this.adapter.activity.leftItems.get(i)).setSelected(true);
			} else {
				((Category2) this.adapter.activity.leftItems.get(i)).setSelected(false);
			}
		}

	}
}
