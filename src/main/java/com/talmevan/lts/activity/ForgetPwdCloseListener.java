/*
 * Click handler that finishes the ForgetPwd activity it was built with, closing that screen.
 */
package com.talmevan.lts.activity;

import android.view.View;

class ForgetPwdCloseListener implements View.OnClickListener {
    final ForgetPwd activity;

    ForgetPwdCloseListener(ForgetPwd forgetPwd) {
        this.activity = forgetPwd;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
