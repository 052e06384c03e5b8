/*
 * Plain holder for the widgets of one cart row (images, name, model, price and quantity controls)
 * and the adapter that owns it; it has no behaviour of its own.
 */
package com.talmevan.lts.activity;

import android.widget.ImageView;
import android.widget.TextView;

class CartViewHolder{
	
	final CartAdapter adapter;
	
	CartViewHolder(CartAdapter adapter){
		this.adapter = adapter;
	}
	
	TextView deleteText;
	ImageView selectImage;
	ImageView productImage;
	TextView nameText;
	TextView modelText;
	TextView priceText;
	TextView decreaseText;
	TextView quantityText;
	TextView increaseText;
	
}
