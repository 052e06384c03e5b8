package com.talmevan.lts.activity;

import android.content.Intent;

import com.talmevan.lts.R;

import java.util.Map;

class UpdateInfoResultTask implements Runnable {
	final UpdateInfoTask task;
	final Map result;

	UpdateInfoResultTask(UpdateInfoTask task, Map result) {
		this.task = task;
		this.result = result;
	}

	/**
	 * State 1 means success. State -1 sends the user to login and closes this screen. Any other
	 * state shows the server's message. Expects a non-empty result holding an Integer state.
	 */
	public void run() {
		this.task.activity.dismissProgress();
		int state = ((Integer) this.result.get("state")).intValue();
		String message = (String) this.result.get("message");
		if (state == 1) {
			task.activity.showToast(this.task.activity.getResources().getString(R.string.updateinformationsuccess));
		} else if (state == -1) {
			task.activity.showToast(this.task.activity.getResources().getString(R.string.not_log_in));
			Intent intent = new Intent();
			intent.setClass(this.task.activity
					.getApplicationContext(), LoginActivity.class);
			this.task.activity.startActivity(intent);
			this.task.activity.finish();
		} else {
			this.task.activity.showToast(message);
		}
	}
}
