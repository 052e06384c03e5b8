/*
 * Lists orders. Each row shows the order number, type, time, a nested list of the order's goods
 * and a total summed from their subtotals. Rows are recycled through the OrderItemViewHolder in
 * the view's tag. Every bind gives the nested list a new GoodListAdapter for that order's items.
 */
package com.talmevan.lts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talmevan.lts.R;
import com.talmevan.lts.model.Order;
import com.talmevan.lts.model.OrderItem;
import com.talmevan.lts.ui.NoScrollListView;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	Context context;
	List orders;

	public OrderListAdapter(List ordersList, Context ctx) {
		this.orders = ordersList;
		this.context = ctx;
	}

	/**
	 * Replaces the list reference, and addOrders appends to whichever list is current. Neither
	 * method notifies the view, so callers must call notifyDataSetChanged afterwards.
	 */
	public void setOrders(List ordersList) {
		orders = ordersList;
	}

	public void addOrders(List newOrders) {
		this.orders.addAll(newOrders);
	}

	@Override
	public int getCount() {
		return this.orders.size();
	}

	@Override
	public Object getItem(int position) {
		return this.orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderItemViewHolder holder;
		if (convertView == null) {
			holder = new OrderItemViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.myorder_item, null);
			holder.orderNo = convertView.findViewById(R.id.myorder_item_orderno);
			holder.type = convertView.findViewById(R.id.myorder_item_type);
			holder.goodsList = convertView.findViewById(R.id.myorder_item_listview);
			holder.time = convertView.findViewById(R.id.myorder_item_time);
			holder.total = convertView.findViewById(R.id.myorder_item_total);
			convertView.setTag(holder);
		} else {
			holder = (OrderItemViewHolder) convertView.getTag();
		}
		Order order = (Order) this.orders.get(position);
		holder.orderNo.setText(String.format("Order #%s", order.getOrderNo()));
		holder.type.setText(order.getType());
		GoodListAdapter goodsAdapter = new GoodListAdapter(order.getItems(), this.context);
		holder.goodsList.setAdapter(goodsAdapter);
		double orderTotal = 0;
		List orderItems = order.getItems();
		int i;
		for (i = 0; i < orderItems.size(); i++) {
			// Subtotals "10.00" and "5.50" give 15.50, shown as "Total： $15.50". An order with no
			// items totals $0.00, and a subtotal that is not numeric throws NumberFormatException.
			orderTotal += Double.parseDouble(((OrderItem) orderItems.get(i)).getSubtotal());
		}
		holder.time.setText(order.getTime());
		holder.total.setText(String.format("Total： $%.2f", orderTotal));
		return convertView;
	}
}
