/*
 * Binds the fragment's videos list to rows of image and title. Count and items are read from
 * outerFragment.videos on each call, so reassigning that field is picked up without a new adapter.
 * getView reuses rows through VideoViewHolder and sets each image to the fragment's itemHeight. It
 * also attaches a fresh VideoItemClickListener for the row's current video.
 */
package com.talmevan.lts.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talmevan.lts.R;
import com.talmevan.lts.model.Video;

class VideoListAdapter extends BaseAdapter {
	final VideoListFragment outerFragment;

	VideoListAdapter(VideoListFragment f) {
		outerFragment = f;
	}

	public int getCount() {
		return outerFragment.videos.size();
	}

	public Object getItem(int position) {
		return outerFragment.videos.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with a video when the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		VideoViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new VideoViewHolder(this);
			// Inflating with a null parent drops the layout's root layout parameters; the image
			// height is set by hand just below.
			convertView = LayoutInflater.from(outerFragment.activity).inflate(
					R.layout.mainsupportvideo_item, null);

			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.mainsupportvideo_item_image);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.mainsupportvideo_item_title);

			ViewGroup.LayoutParams params = viewHolder.imageView
					.getLayoutParams();
			params.height = outerFragment.itemHeight;
			viewHolder.imageView.setLayoutParams(params);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (VideoViewHolder) convertView.getTag();
		}

		Video video = (Video) outerFragment.videos.get(position);
		ImageLoader.getInstance().displayImage(video.getImageUrl(), viewHolder.imageView);
		viewHolder.titleView.setText(video.getTitle());

		// 视频列表点击事件
		convertView.setOnClickListener(new VideoItemClickListener(this, video));

		return convertView;
	}
}
