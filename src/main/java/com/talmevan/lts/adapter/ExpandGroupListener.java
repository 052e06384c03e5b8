/*
 * Expands the group at the position captured at bind time, with animation, through the adapter's
 * list view; it is set only on collapsed group rows.
 */
package com.talmevan.lts.adapter;

import android.view.View;

class ExpandGroupListener implements View.OnClickListener {

    final CategoryExpandableAdapter adapter;
    final int groupPosition;

    ExpandGroupListener(CategoryExpandableAdapter adapter, int groupPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View v) {
        adapter.listView.expandGroup(groupPosition, true);
    }
}
