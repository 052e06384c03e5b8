/*
 * Click handler for the ForgetPwd screen whose onClick does nothing, so a view using it reacts to
 * taps with no effect.
 */
package com.talmevan.lts.activity;

import android.view.View;

class ForgetPwdEmptyClickListener implements View.OnClickListener {
    final ForgetPwd activity;

    ForgetPwdEmptyClickListener(ForgetPwd forgetPwd) {
        this.activity = forgetPwd;
    }

    @Override
    public void onClick(View view) {
    }
}
