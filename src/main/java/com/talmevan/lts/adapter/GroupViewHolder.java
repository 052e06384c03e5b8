/*
 * Caches the icon, title and expand-state arrow views of a recycled category group row, kept in
 * the row's tag.
 */
package com.talmevan.lts.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {

    final CategoryExpandableAdapter adapter;
    ImageView iconView;
    TextView titleView;
    ImageView statusView;

    GroupViewHolder(CategoryExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
