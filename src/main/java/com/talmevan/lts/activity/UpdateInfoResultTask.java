package com.talmevan.lts.activity;

import android.content.Intent;

import com.talmevan.lts.R;
import com.talmevan.lts.util.PrefsUtil;

import java.util.Map;

class UpdateInfoResultTask implements Runnable {
	final UpdateInfoTask task;
	final Map result;

	UpdateInfoResultTask(UpdateInfoTask task, Map result) {
		this.task = task;
		this.result = result;
	}

	/**
	 * An empty result means the request failed. State 1 means success and stores the new names.
	 * State -1 sends the user to login and closes this screen. Any other state shows the server's
	 * message.
	 */
	public void run() {
		this.task.activity.dismissProgress();
		if (this.result.size() == 0) {
			task.activity.showToast(this.task.activity.getResources().getString(R.string.updateinformationfail));
			return;
		}
		int state = ((Integer) this.result.get("state")).intValue();
		String message = (String) this.result.get("message");
		if (state == 1) {
			task.activity.showToast(this.task.activity.getResources().getString(R.string.updateinformationsuccess));
			PrefsUtil.setFirstName(this.task.activity, this.task.firstName);
			PrefsUtil.setLastName(this.task.activity, this.task.lastName);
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
