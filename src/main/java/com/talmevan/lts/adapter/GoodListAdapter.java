/*
 * Lists the goods of one order. Each row shows the first image, name, model, price and quantity,
 * and a click opens ProductDetail through GoodClickListener. Rows are recycled through a
 * GoodViewHolder kept in the view's tag, so a layout is inflated only when no view is passed in.
 * OrderListAdapter creates one of these for each order's nested list.
 */
package com.talmevan.lts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talmevan.lts.R;
import com.talmevan.lts.model.OrderItem;

import java.util.List;

public class GoodListAdapter extends BaseAdapter {
	Context context;
	List goods;

	public GoodListAdapter(List goodsList, Context ctx) {
		this.goods = goodsList;
		this.context = ctx;
	}

	@Override
	public int getCount() {
		return this.goods.size();
	}

	@Override
	public Object getItem(int position) {
		return this.goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item ID.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodViewHolder holder;
		if (convertView == null) {
			holder = new GoodViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.myorder_item_gooditem, null);
			holder.image = convertView.findViewById(R.id.myorder_item_gooditem_image);
			holder.name = convertView.findViewById(R.id.myorder_item_gooditem_name);
			holder.model = convertView.findViewById(R.id.myorder_item_gooditem_model);
			holder.price = convertView.findViewById(R.id.myorder_item_gooditem_price);
			holder.count = convertView.findViewById(R.id.myorder_item_gooditem_count);
			convertView.setTag(holder);
		} else {
			holder = (GoodViewHolder) convertView.getTag();
		}
		OrderItem good = (OrderItem) this.goods.get(position);
		// The listener is replaced on every bind, so a recycled row opens the item it now shows.
		convertView.setOnClickListener(new GoodClickListener(this, good));
		// Only the first image is loaded. Items without images skip the image load and show the
		// cleared view, not a recycled row's image.
		holder.image.setImageResource(android.R.color.transparent);
		if (good.getImages().size() > 0) {
			ImageLoader.getInstance().displayImage(good.getImages().get(0).getUrl(), holder.image);
		}
		holder.name.setText(good.getName());
		holder.model.setText(String.format("Model: %s", good.getModel()));
		// Prices arrive as strings: "19.9" is shown as "$19.90", and a value that is not numeric
		// throws NumberFormatException.
		double priceValue = Double.parseDouble(good.getPrice());
		holder.price.setText(String.format("$%.2f", priceValue));
		// The quantity is parsed as a double and then truncated: "2.0000" shows as "x2", and "2.7"
		// also shows as "x2".
		int countValue = (int) Double.parseDouble(good.getQuantity());
		holder.count.setText(String.format("x%d", countValue));
		return convertView;
	}
}
