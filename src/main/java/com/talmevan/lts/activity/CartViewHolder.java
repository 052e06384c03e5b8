package com.talmevan.lts.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one cart row. The adapter reference lets row listeners reach the activity.
 */
class CartViewHolder{
	
	final CartAdapter adapter;
	
	CartViewHolder(CartAdapter adapter){
		this.adapter = adapter;
	}
	
	TextView nameText;
	ImageView thumbImage;
	ImageView removeImage;
	TextView priceText;
	TextView subtotalText;
	TextView quantityText;
	TextView decreaseText;
	TextView increaseText;
	TextView deleteText;
	
}
