/*
 * Opens MainActivity from the welcome screen. WelcomeActivity is not finished, so pressing back
 * returns to it.
 */
package com.talmevan.lts.activity;

import android.content.Intent;
import android.view.View;

class WelcomeMainClickListener implements View.OnClickListener {
	final WelcomeActivity activity;

	WelcomeMainClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this.activity, MainActivity.class);
		this.activity.startActivity(intent);
	}
}
