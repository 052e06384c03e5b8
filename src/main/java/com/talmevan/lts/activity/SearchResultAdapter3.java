/*
 * Binds WhatsNewActivity.products to product rows. Each row shows image, name, model and stock
 * status, and then either the price or a sign-up prompt, depending on the activity's
 * customerGroup. Rows are reused through a ProductViewHolder kept in the view tag, and each bind
 * attaches a ProductClickListener for that row's product. The list is read live from the activity,
 * so after products is replaced or extended, notifyDataSetChanged must be called, as
 * WhatsNewResponseHandler does.
 */
package com.talmevan.lts.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talmevan.lts.model.Product;

class SearchResultAdapter3 extends BaseAdapter {
	final WhatsNewActivity activity;

	SearchResultAdapter3(WhatsNewActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return this.activity.products.size();
	}

	public Object getItem(int position) {
		return this.activity.products.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Views are inflated and their children looked up only when no recycled view is passed in.
	 * Otherwise the cached holder supplies them.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder holder;
		if (convertView == null) {
			holder = new ProductViewHolder(this);
			convertView = LayoutInflater
					.from(this.activity)
					.inflate(com.talmevan.lts.R.layout.searchresult_item, null);
			holder.image = ((ImageView) convertView
					.findViewById(com.talmevan.lts.R.id.searchresult_item_img));
			holder.name = ((TextView) convertView
					.findViewById(com.talmevan.lts.R.id.searchresult_item_title));
			holder.model = ((TextView) convertView
					.findViewById(com.talmevan.lts.R.id.searchresult_item_model));
			holder.status = ((TextView) convertView
					.findViewById(com.talmevan.lts.R.id.searchresult_item_status));
			holder.price = ((TextView) convertView
					.findViewById(com.talmevan.lts.R.id.searchresult_item_price));
			holder.signUpForPrice = ((TextView) convertView
					.findViewById(com.talmevan.lts.R.id.searchresult_item_signupforprice));
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}
		Product product = (Product) this.activity.products.get(position);
		// Clearing to transparent first keeps a recycled row from showing the previous product's
		// image while ImageLoader fetches the new one.
		holder.image.setImageResource(android.R.color.transparent);
		ImageLoader.getInstance()
				.displayImage(product.getImage(),
						holder.image);
		holder.name.setText(product.getProductName());
		holder.model.setText("model:" + product.getModel());
		// Only the exact string "1" counts as in stock. Every other value, including an empty
		// string, shows Out of Stock.
		if (product.getStockStatus().equals("1"))
			holder.status.setText("In Stock");
		else
			holder.status.setText("Out of Stock");
		// Customer group "2" sees the price, and every other group sees the sign-up prompt. Both
		// visibilities are set on every bind because rows are recycled.
		if (this.activity.customerGroup.equals("2")) {
			holder.price.setVisibility(View.VISIBLE);
			holder.signUpForPrice.setVisibility(View.GONE);
			// The price string is shown unchanged after a dollar sign, with no number formatting.
			holder.price.setText("$" + product.getPrice());
		} else {
			holder.price.setVisibility(View.GONE);
			holder.signUpForPrice.setVisibility(View.VISIBLE);
		}
		// A new listener on each bind ties the row to the product at its current position.
		convertView.setOnClickListener(new ProductClickListener(this, product));
		return convertView;
	}
}
