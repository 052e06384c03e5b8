package com.talmevan.lts.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one ContactAdapter row so they are looked up once, not on every bind.
 */
class HeaderViewHolder {
	final ContactAdapter adapter;
	TextView nameView;
	TextView countView;
	TextView emailView;
	ImageView logoView;
	LinearLayout headerLayout;
	TextView phoneView;
	TextView addressView;
	ImageView avatarView;
	TextView infoView;
	TextView companyView;
	ImageView arrowView;
	TextView cityView;

	HeaderViewHolder(ContactAdapter adapter) {
		this.adapter = adapter;
	}
}
