/*
 * Runnable that shows the loginchanged string resource as a short toast over the login activity.
 */
package com.talmevan.lts.activity;

import android.widget.Toast;

import com.talmevan.lts.R;

class LoginChangedToast implements Runnable {
    final LoginActivity activity;

    LoginChangedToast(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.loginchanged), Toast.LENGTH_SHORT).show();
    }
}
