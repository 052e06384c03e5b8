/*
 * Opens SignupActivity from the welcome screen. WelcomeActivity is not finished, so pressing back
 * returns to it.
 */
package com.talmevan.lts.activity;

import android.content.Intent;
import android.view.View;

class WelcomeSignupClickListener implements View.OnClickListener {
	final WelcomeActivity activity;

	WelcomeSignupClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this.activity, SignupActivity.class);
		this.activity.startActivity(intent);
	}
}
