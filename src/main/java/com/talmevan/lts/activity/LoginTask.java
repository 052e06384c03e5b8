/*
 * Logs in with the given username and password off the UI thread through ServerApi.login, then
 * handles the answer on the UI thread. A null or empty map shows the loginfail toast. State 1
 * saves the login status, account and password in preferences, calls checkSession, sets
 * ContextUtil.enabled and closes the activity; any other state shows the server's message.
 */
package com.talmevan.lts.activity;

import com.talmevan.lts.R;
import com.talmevan.lts.api.ServerApi;
import com.talmevan.lts.util.ContextUtil;
import com.talmevan.lts.util.PrefsUtil;

import java.util.Map;

class LoginTask implements Runnable {
    final LoginActivity activity;
    final String password;
    final String username;

    LoginTask(LoginActivity loginActivity, String username, String password) {
        this.activity = loginActivity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void run() {
        final Map result = ServerApi.login(this.activity, this.username, this.password);
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginTask.this.activity.dismissProgress();
                if ((result == null) || (result.size() == 0)) {
                    LoginTask.this.activity.showToast(LoginTask.this.activity.getResources().getString(R.string.loginfail));
                } else {
                    // A non-empty result is expected to carry an Integer under state and a String
                    // under message.
                    int state = ((Integer) result.get("state")).intValue();
                    String message = (String) result.get("message");
                    if (state == 1) {
                        PrefsUtil.setLoginStatus(LoginTask.this.activity, true);
                        PrefsUtil.setSignAccount(LoginTask.this.activity, LoginTask.this.username);
                        PrefsUtil.setSignPwd(LoginTask.this.activity, LoginTask.this.password);
                        LoginTask.this.activity.checkSession();
                        ContextUtil.enabled = true;
                        // The activity is finished only after the preferences are saved and the
                        // session check is started.
                        LoginTask.this.activity.finish();
                    } else {
                        LoginTask.this.activity.showToast(message);
                    }
                }
            }
        });
    }
}
