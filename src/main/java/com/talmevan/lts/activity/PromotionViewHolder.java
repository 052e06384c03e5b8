/*
 * Caches one promotion row's child views; PromotionAdapter fills them once on inflation and reuses
 * them when the row is recycled.
 */
package com.talmevan.lts.activity;

import android.widget.ImageView;
import android.widget.TextView;

class PromotionViewHolder {
	ImageView image;
	TextView title;
	TextView model;
	TextView status;
	TextView price;
	TextView signUpForPrice;
	final PromotionAdapter adapter;
	PromotionViewHolder(PromotionAdapter adapter)
	{
		this.adapter=adapter;
	}
}
