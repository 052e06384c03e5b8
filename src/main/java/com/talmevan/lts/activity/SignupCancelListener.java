/*
 * Finishes SignupActivity on click without checking the form, exactly as SignupBackListener does.
 */
package com.talmevan.lts.activity;

import android.view.View;

class SignupCancelListener implements View.OnClickListener {
	final SignupActivity activity;

	SignupCancelListener(SignupActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.finish();

	}
}
