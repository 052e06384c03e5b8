/*
 * Calls ServerApi.getCountries and posts the returned map to CountryLoadResultTask on the UI
 * thread with runOnUiThread.
 */
package com.talmevan.lts.activity;

import com.talmevan.lts.api.ServerApi;

import java.util.Map;

class CountryLoadTask implements Runnable {
	final SignupActivity activity;

	CountryLoadTask(SignupActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Map map = ServerApi.getCountries(this.activity);
		this.activity.runOnUiThread(new CountryLoadResultTask( this,map));
	}
}
