/*
 * Caches a contact header row's views for ContactAdapter: text for name, title, office hours,
 * toll-free, phone, fax, email and address, plus their icons.
 */
package com.talmevan.lts.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class HeaderViewHolder {
	final ContactAdapter adapter;
	TextView nameText;
	TextView tollFreeText;
	TextView emailText;
	ImageView addressIcon;
	LinearLayout tollFreeContainer;
	TextView telText;
	TextView addressText;
	ImageView telIcon;
	TextView officeHoursText;
	TextView titleText;
	ImageView emailIcon;
	TextView faxText;

	HeaderViewHolder(ContactAdapter adapter) {
		this.adapter = adapter;
	}
}
