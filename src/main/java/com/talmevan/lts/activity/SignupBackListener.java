/*
 * Finishes SignupActivity on click without checking the form, exactly as SignupCancelListener
 * does.
 */
package com.talmevan.lts.activity;

import android.view.View;

class SignupBackListener implements View.OnClickListener {
	final SignupActivity activity;

	SignupBackListener(SignupActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.finish();
	}
}
