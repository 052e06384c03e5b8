/*
 * Runs on the UI thread after the logout request and hides progress. An empty result shows a
 * server error and the screen stays open. Any non-empty result, whatever its state, clears the
 * login status, resets the group to "0" and zeroes the cart and order counts. It then returns
 * RESULT_OK, opens WelcomeActivity and finishes this screen.
 */
package com.talmevan.lts.activity;

import android.app.Activity;
import android.content.Intent;

import com.talmevan.lts.R;
import com.talmevan.lts.util.ContextUtil;
import com.talmevan.lts.util.PrefsUtil;

import java.util.Map;

class SettingsLoadResultTask implements Runnable {
	final SettingsLoadTask task;
	final Map result;

	SettingsLoadResultTask(SettingsLoadTask task, Map result) {
		this.task = task;
		this.result = result;
	}

	public void run() {
			this.task.activity.dismissProgress();
			if (this.result.size() == 0) {
				this.task.activity.showToast(this.task.activity.getResources()
						.getString(R.string.servererror));
			} else {
				((Integer) this.result.get("state")).intValue();
				String message = (String) this.result.get("message");
				PrefsUtil.setLoginStatus(this.task.activity, false);
				PrefsUtil.setGroup(this.task.activity, "0");
				ContextUtil.cartCount = 0;
				ContextUtil.orderCount = 0;
				this.task.activity.setResult(Activity.RESULT_OK);
				Intent intent = new Intent(
						this.task.activity.getApplicationContext(),
						WelcomeActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing WelcomeActivity
				// in the task, so the user lands on it rather than on a new copy stacked on top.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.task.activity.startActivity(intent);
				this.task.activity.finish();
			}
	}
}
