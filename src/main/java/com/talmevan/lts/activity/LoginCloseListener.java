/*
 * Click handler that closes the login screen by finishing the LoginActivity it was built with.
 */
package com.talmevan.lts.activity;

import android.view.View;

class LoginCloseListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginCloseListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
