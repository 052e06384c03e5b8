/*
 * Click handler that opens SignupActivity and finishes the login activity, so going back from
 * signup does not return to the login screen.
 */
package com.talmevan.lts.activity;

import android.content.Intent;
import android.view.View;

class LoginSignupClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginSignupClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, SignupActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
