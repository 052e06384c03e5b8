/*
 * Holds a row's TextView in the view's tag, so SelectableListAdapter.getView can reuse it without
 * calling findViewById again.
 */
package com.talmevan.lts.activity;

import android.widget.TextView;

class SelectableViewHolder {
	final SelectableListAdapter adapter;
	TextView textView;

	SelectableViewHolder(SelectableListAdapter adapter) {
		this.adapter = adapter;
	}
}
