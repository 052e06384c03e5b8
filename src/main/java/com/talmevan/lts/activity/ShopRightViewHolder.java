/*
 * Caches the label view of one filter row for ShopRightAdapter.
 */
package com.talmevan.lts.activity;

import android.widget.TextView;

class ShopRightViewHolder {
    final ShopRightAdapter adapter;
    TextView label;

    ShopRightViewHolder(ShopRightAdapter adapter) {
        this.adapter = adapter;
    }
}
