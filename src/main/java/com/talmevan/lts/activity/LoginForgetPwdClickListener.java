/*
 * Click handler that opens the ForgetPwd screen on top of the login activity, which is not
 * finished and so stays in the back stack.
 */
package com.talmevan.lts.activity;

import android.content.Intent;
import android.view.View;

class LoginForgetPwdClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginForgetPwdClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, ForgetPwd.class);
        this.activity.startActivity(intent);
    }
}
