/*
 * Collapses the group at the position captured when its row was bound, using the adapter's list
 * view; it is set only on expanded group rows.
 */
package com.talmevan.lts.adapter;

import android.view.View;

class CollapseGroupListener implements View.OnClickListener {

    final CategoryExpandableAdapter adapter;
    final int groupPosition;

    CollapseGroupListener(CategoryExpandableAdapter adapter, int groupPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View v) {
        adapter.listView.collapseGroup(groupPosition);
    }
}
