/*
 * Click handler that hands every tap to LoginActivity.attemptLogin, which starts the login
 * attempt.
 */
package com.talmevan.lts.activity;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.attemptLogin();
    }
}
