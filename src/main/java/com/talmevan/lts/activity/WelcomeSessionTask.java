/*
 * Calls ServerApi.syncCategories with ContextUtil's application context rather than the held
 * activity, and uses nothing it returns.
 */
package com.talmevan.lts.activity;

import com.talmevan.lts.api.ServerApi;
import com.talmevan.lts.util.ContextUtil;

class WelcomeSessionTask implements Runnable {
	final WelcomeActivity activity;

	WelcomeSessionTask(WelcomeActivity activity) {
		this.activity = activity;
	}

	public void run() {
		ServerApi.syncCategories(ContextUtil.getAppContext());
	}
}
