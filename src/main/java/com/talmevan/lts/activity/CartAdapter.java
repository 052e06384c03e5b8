/*
 * Feeds CartActivity.cartItems into a sliding list, binding each CartItem to a recycled row and
 * wiring that row's select, increase, decrease and delete controls. getCount and getItem read the
 * activity's list directly, so the list and the adapter always share one copy. Any code that
 * changes cartItems must call notifyDataSetChanged afterwards, as the result runnables do. Each
 * listener is built with the adapter, the item and the row position, so it reaches the activity
 * through adapter.activity.
 */
package com.talmevan.lts.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.roamer.slidelistview.a_2;
import com.roamer.slidelistview.g;
import com.talmevan.lts.R;
import com.talmevan.lts.model.CartItem;

class CartAdapter extends a_2 {

	final CartActivity activity;

	public CartAdapter(CartActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	@Override
	public g a(int position) {
		return g.RIGHT;
	}
	@Override
	public int b(int position) {
		return R.layout.row_front_view;
	}
	@Override
	public int c(int position) {
		return R.layout.row_left_back_view;
	}
	@Override
	public int d(int position) {
		return R.layout.row_right_back_view;
	}
	/**
	 * Reads the activity's list on every call, so the count follows any change once the list is
	 * redrawn.
	 */
	@Override
	public int getCount() {
		return this.activity.cartItems.size();
	}
	@Override
	public Object getItem(int position) {
		return this.activity.cartItems.get(position);
	}
	/**
	 * The row position doubles as the id, so ids shift when an earlier row is removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getItemViewType(int position) {
		return 1;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CartViewHolder holder;
		// A new row is inflated through e(position), and its child views are looked up once and
		// stored as the tag. A recycled row takes them back from the tag.
		if (convertView == null) {
			convertView = e(position);
			holder = new CartViewHolder(this);
			
			holder.deleteText = (TextView)convertView.findViewById(R.id.cartdelete);
			holder.selectImage = (ImageView)convertView.findViewById(R.id.cart_select);
			holder.productImage = (ImageView)convertView.findViewById(R.id.cart_img);
			holder.nameText = (TextView)convertView.findViewById(R.id.cart_name);
			holder.modelText = (TextView)convertView.findViewById(R.id.cart_model);
			holder.priceText = (TextView)convertView.findViewById(R.id.cart_price);
			holder.decreaseText = (TextView)convertView.findViewById(R.id.cart_jian);
			holder.quantityText = (TextView)convertView.findViewById(R.id.cart_count);
			holder.increaseText = (TextView)convertView.findViewById(R.id.cart_jia);			
			convertView.setTag(holder);
		} else {
			holder = (CartViewHolder) convertView.getTag();
		}
		
		// The position is read again on every bind, so a reused row always shows the item now at
		// that index.
		final CartItem item = (CartItem)this.activity.cartItems.get(position);
		
		holder.nameText.setText(item.getName());
		holder.modelText.setText("Model:"+item.getModel());
		holder.priceText.setText("$ "+item.getPrice());
		holder.quantityText.setText("" + item.getQuantity());
		// Clears the previous picture first, so a recycled row does not show another item's image
		// while the new one loads.
		holder.productImage.setImageResource(android.R.color.transparent);
		ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.productImage);
		// Setting a listener makes the price text clickable; this listener's onClick does nothing.
		holder.priceText.setOnClickListener(new EmptyClickListener(this));
		
		if (item.isSelected()) {
			holder.selectImage.setImageResource(R.drawable.kuang_on);
		} else {
			holder.selectImage.setImageResource(R.drawable.kuang);
		}
		// Listeners are replaced on every bind, so a reused row never keeps the item or position
		// it had before.
		holder.selectImage.setOnClickListener(new SelectItemClickListener(this, item, position));
		holder.increaseText.setClickable(true);
		holder.increaseText.setOnClickListener(new CartIncrementListener(this, item, position));
		holder.decreaseText.setClickable(true);
		holder.decreaseText.setOnClickListener(new CartDecrementListener(this, item, position));
		
		Log.v(this.activity.TAG, "getView " + position);
		holder.deleteText.setClickable(true);
		holder.deleteText.setOnClickListener(new CartDeleteListener(this, item, position));
		
		return convertView;
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}
}
