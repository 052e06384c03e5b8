/*
 * Opens LoginActivity from the welcome screen. WelcomeActivity is not finished, so pressing back
 * returns to it.
 */
package com.talmevan.lts.activity;

import android.content.Intent;
import android.view.View;

class WelcomeLoginClickListener implements View.OnClickListener {
	final WelcomeActivity activity;

	WelcomeLoginClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this.activity, LoginActivity.class);
		this.activity.startActivity(intent);
	}
}
