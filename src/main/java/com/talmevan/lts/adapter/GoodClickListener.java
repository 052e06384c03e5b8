/*
 * Opens ProductDetail for an order item when its row is clicked. The item's product ID goes in the
 * "productid" extra, and the adapter's context starts the activity.
 */
package com.talmevan.lts.adapter;

import android.content.Intent;
import android.view.View;

import com.talmevan.lts.activity.ProductDetail;
import com.talmevan.lts.model.OrderItem;

class GoodClickListener implements View.OnClickListener {
	final GoodListAdapter adapter;
	final OrderItem good;

	GoodClickListener(GoodListAdapter adapter, OrderItem good) {
		this.adapter = adapter;
		this.good = good;
	}

	@Override
	public void onClick(View v) {
		Intent detailIntent = new Intent(this.adapter.context, ProductDetail.class);
		detailIntent.putExtra("productid", this.good.getProductId());
		this.adapter.context.startActivity(detailIntent);
	}
}
