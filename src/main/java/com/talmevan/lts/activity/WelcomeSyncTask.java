/*
 * Calls ServerApi.syncConfig with ContextUtil's application context rather than the held activity,
 * and uses nothing it returns.
 */
package com.talmevan.lts.activity;

import com.talmevan.lts.api.ServerApi;
import com.talmevan.lts.util.ContextUtil;

class WelcomeSyncTask implements Runnable {
	final WelcomeActivity activity;

	WelcomeSyncTask(WelcomeActivity activity) {
		this.activity = activity;
	}

	public void run() {
		ServerApi.syncConfig(ContextUtil.getAppContext());
	}
}
