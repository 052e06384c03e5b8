/*
 * Lets the keyboard's send action submit the login form.
 */
package com.talmevan.lts.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Returns true only for IME_ACTION_SEND, after calling attemptLogin; other actions return
        // false so the editor's default handling still runs.
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            this.activity.attemptLogin();
            handled = true;
        }
        return handled;
    }
}
