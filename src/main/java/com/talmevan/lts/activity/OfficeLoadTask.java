/*
 * Calls ServerApi.getOffices and posts the returned map to OfficeLoadResultTask on the UI thread
 * with runOnUiThread.
 */
package com.talmevan.lts.activity;

import com.talmevan.lts.api.ServerApi;

import java.util.Map;

class OfficeLoadTask implements Runnable {
	final SignupActivity activity;

	OfficeLoadTask(SignupActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Map map = ServerApi.getOffices(this.activity);
		this.activity.runOnUiThread(new OfficeLoadResultTask( this,map));
	}
}
