/*
 * Caches one order row's views for OrderListAdapter, including the NoScrollListView of the order's
 * goods.
 */
package com.talmevan.lts.adapter;

import android.widget.TextView;

import com.talmevan.lts.ui.NoScrollListView;

class OrderItemViewHolder {
	final OrderListAdapter adapter;
	TextView orderNo;
	TextView type;
	NoScrollListView goodsList;
	TextView time;
	TextView total;

	OrderItemViewHolder(OrderListAdapter adapter) {
		this.adapter = adapter;
	}
}
