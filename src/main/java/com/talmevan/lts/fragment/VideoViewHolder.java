/*
 * Keeps one row's image and title views so a recycled row skips lookups.
 */
package com.talmevan.lts.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class VideoViewHolder {
	ImageView imageView;
	TextView titleView;
	final VideoListAdapter adapter;

	VideoViewHolder(VideoListAdapter adapter) {
		this.adapter = adapter;
	}
}
