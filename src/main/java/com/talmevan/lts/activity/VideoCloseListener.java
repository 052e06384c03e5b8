/*
 * Finishes VideoActivity when the close control is clicked.
 */
package com.talmevan.lts.activity;

import android.view.View;

class VideoCloseListener implements View.OnClickListener {
	final VideoActivity activity;

	VideoCloseListener(VideoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.finish();
	}
}
