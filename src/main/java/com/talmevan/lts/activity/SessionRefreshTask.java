/*
 * Runnable that asks ServerApi.getCustomerInfo for the details of the stored customer id, ignoring
 * the return value.
 */
package com.talmevan.lts.activity;

import com.talmevan.lts.api.ServerApi;
import com.talmevan.lts.util.PrefsUtil;

class SessionRefreshTask implements Runnable {
    final LoginActivity activity;

    SessionRefreshTask(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void run() {
        ServerApi.getCustomerInfo(this.activity, PrefsUtil.getCustomerId(this.activity));
    }
}
