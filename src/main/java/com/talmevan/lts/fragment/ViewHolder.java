/*
 * Holds one cart row's child views so that CartAdapter looks them up only once per inflated row.
 * The adapter argument is not stored.
 */
package com.talmevan.lts.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	TextView deleteButton;
	ImageView imageView;
	TextView minusView;
	TextView countView;
	TextView nameView;
	TextView modelView;
	TextView plusView;
	TextView priceView;
	ImageView selectButton;
	
	ViewHolder(CartAdapter cartadapter){
		super();
	}
}
