/*
 * Caches the name TextView of a recycled category child row; the holder is kept in the row's tag.
 */
package com.talmevan.lts.adapter;

import android.widget.TextView;

class ChildViewHolder {

    final CategoryExpandableAdapter adapter;
    TextView nameView;

    ChildViewHolder(CategoryExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
