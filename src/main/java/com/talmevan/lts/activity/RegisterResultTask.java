/*
 * Runs after a registration request and hides progress. An empty result shows a fixed failure
 * toast. Otherwise it shows the server's message and closes the screen only when state is 1.
 */
package com.talmevan.lts.activity;

import java.util.Map;

class RegisterResultTask implements Runnable {
	final RegisterTask task;
	final Map result;

	RegisterResultTask(RegisterTask task, Map result) {
		this.task = task;
		this.result = result;
	}

	public void run() {
		this.task.listener.activity.dismissProgress();
		if (this.result.size() == 0) {
			this.task.listener.activity.showToast("Registration failure");
		} else {
			int state = ((Integer) this.result.get("state")).intValue();
			String message = (String) this.result.get("message");
			this.task.listener.activity.showToast(message);
			if (state == 1)
				this.task.listener.activity.finish();
		}
	}
}
