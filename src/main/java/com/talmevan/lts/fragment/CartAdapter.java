/*
 * Binds the fragment's items list to rows of a slide list. Each row's child views are found only
 * once and kept in a ViewHolder set as the view's tag. Each getView call then refills the texts,
 * the image and the select icon. Each bind also attaches new listeners that capture that row's
 * item and position, and these send select, plus, minus and delete taps back to the fragment.
 * Count and items are read straight from fragment.items, so a change to that list shows only after
 * notifyDataSetChanged.
 */
package com.talmevan.lts.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.roamer.slidelistview.a_2;
import com.roamer.slidelistview.g;
import com.talmevan.lts.R;
import com.talmevan.lts.model.CartItem;

class CartAdapter extends a_2{
	final CartFragment fragment;
	
	public CartAdapter(CartFragment cartfragment,Context context){
		super(context);
		this.fragment = cartfragment;
	}
	
	public g a(int i){
		return g.RIGHT;
	}
	
	/**
	 * b, c and d each return a fixed layout id whatever position is passed.
	 */
	public int b(int i){
		return R.layout.row_front_view;
	}
	
	public int c(int i){
		return R.layout.row_left_back_view;
	}
	
	public int d(int i){
		return R.layout.row_right_back_view;
	}
	
	public int getCount(){
		return fragment.items.size();
	}
	
	public Object getItem(int position){
		return fragment.items.get(position);
	}
	
	/**
	 * The position serves as the id, so the id a row reports changes when earlier items are
	 * removed.
	 */
	public long getItemId(int position){
		return position;
	}
	
	public int getItemViewType(int i){
		return 1;
	}
	
	public View getView(int position,View view,ViewGroup parent){
		ViewHolder viewholder;
		// Only a row with no recycled view is inflated, and only then are its child views looked
		// up and cached.
		if(view == null){
			view = e(position);
			viewholder = new ViewHolder(this);
			viewholder.deleteButton = (TextView)view.findViewById(R.id.cartdelete);
			viewholder.selectButton = (ImageView)view.findViewById(R.id.cart_select);
			viewholder.imageView = (ImageView)view.findViewById(R.id.cart_img);
			viewholder.nameView = (TextView)view.findViewById(R.id.cart_name);
			viewholder.modelView = (TextView)view.findViewById(R.id.cart_model);
			viewholder.priceView = (TextView)view.findViewById(R.id.cart_price);
			viewholder.minusView = (TextView)view.findViewById(R.id.cart_jian);
			viewholder.countView = (TextView)view.findViewById(R.id.cart_count);
			viewholder.plusView = (TextView)view.findViewById(R.id.cart_jia);
			view.setTag(viewholder);
		}else{
			// A recycled row reuses the holder stored in its tag, so no findViewById runs for it.
			viewholder = (ViewHolder)view.getTag();
		}

		final CartItem item = (CartItem)fragment.items.get(position);
		viewholder.nameView.setText(item.getName());
		viewholder.modelView.setText("Model:" + item.getModel());
		viewholder.priceView.setText("$ " + item.getPrice());
		viewholder.countView.setText("" + item.getQuantity());
		// The image is cleared before loading starts so that a recycled row does not show the
		// previous item's picture while the new one loads.
		viewholder.imageView.setImageResource(android.R.color.transparent);
		ImageLoader.getInstance().displayImage(item.getImageUrl(),viewholder.imageView);
		if(item.isSelected())
			viewholder.selectButton.setImageResource(R.drawable.kuang_on);
		else
			viewholder.selectButton.setImageResource(R.drawable.kuang);
		viewholder.selectButton.setClickable(true);
		// Listeners are replaced on every bind, so a recycled row never keeps the item or position
		// of the row it showed before.
		viewholder.selectButton.setOnClickListener(new SelectClickListener(this,item,position));
		viewholder.plusView.setClickable(true);
		viewholder.plusView.setOnClickListener(new IncreaseClickListener(this,position,item));
		viewholder.minusView.setClickable(true);
		viewholder.minusView.setOnClickListener(new DecreaseClickListener(this,item,position));
		viewholder.deleteButton.setClickable(true);
		viewholder.deleteButton.setOnClickListener(new DeleteClickListener(this,item));
		return view;
	}
	
	public int getViewTypeCount(){
		return 2;
	}
}
