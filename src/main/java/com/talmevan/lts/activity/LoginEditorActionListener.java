package com.talmevan.lts.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean handled = false;
        // Action id 4 is the "send" IME action
        if (actionId == 4) {
            this.activity.attemptLogin();
            handled = true;
        }
        return handled;
    }
}
