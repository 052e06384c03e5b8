/*
 * Opens VideoActivity for one video row, passing the video's URL under the "videourl" extra and
 * using the owning fragment's stored activity as the Intent's context.
 */
package com.talmevan.lts.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.talmevan.lts.activity.VideoActivity;
import com.talmevan.lts.model.Video;

/**
 * 视频列表点击事件
 */
class VideoItemClickListener implements OnClickListener {
	final VideoListAdapter adapter;
	final Video video;

	VideoItemClickListener(VideoListAdapter adapter, Video video) {
		this.adapter = adapter;
		this.video = video;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.outerFragment.activity, VideoActivity.class);
		intent.putExtra("videourl", this.video.getUrl());
		adapter.outerFragment.startActivity(intent);
	}
}
