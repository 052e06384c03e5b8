/*
 * Background step of the password change: calls ServerApi.updatePassword, then hands the result to
 * ChangePwdResultUpdater on the UI thread.
 */
package com.talmevan.lts.activity;

import com.talmevan.lts.api.ServerApi;

import java.util.Map;

class ChangePwdTask implements Runnable{

    final ChangePwdClickListener listener;

    final String oldPwd;

    /**
     * Kept so the updater can store it after a successful change.
     */
    final String newPwd;

    ChangePwdTask(ChangePwdClickListener changePwdClickListener, String oldPwd, String newPwd){
        listener = changePwdClickListener;
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
    }

    @Override
    public void run() {
        Map result = ServerApi.updatePassword(listener.activity, oldPwd, newPwd);
        listener.activity.runOnUiThread(new ChangePwdResultUpdater(this, result));
    }

}
