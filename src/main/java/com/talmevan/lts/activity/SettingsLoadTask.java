/*
 * Calls ServerApi.logout with the settings activity and posts the returned map to
 * SettingsLoadResultTask on the UI thread.
 */
package com.talmevan.lts.activity;

import com.talmevan.lts.api.ServerApi;

import java.util.Map;

class SettingsLoadTask implements Runnable {
	final SettingsActivity activity;

	SettingsLoadTask(SettingsActivity activity) {
		this.activity = activity;
	}

	public void run() {
				Map map = ServerApi.logout(this.activity);
				this.activity.runOnUiThread(new SettingsLoadResultTask(this,map));

	}
}
