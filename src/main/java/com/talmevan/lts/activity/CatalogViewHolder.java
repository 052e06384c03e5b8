/*
 * Caches the label view of one category row so it is looked up only once per row.
 */
package com.talmevan.lts.activity;

import android.widget.TextView;

class CatalogViewHolder {
    final CatalogListAdapter adapter;
    TextView label;

    CatalogViewHolder(CatalogListAdapter adapter) {
        this.adapter = adapter;
    }
}
