/*
 * Click handler that closes the account information screen by finishing the activity it was built
 * with.
 */
package com.talmevan.lts.activity;

import android.view.View;

class AccountInformationCloseListener implements View.OnClickListener {
    final AccountInformationActivity activity;

    AccountInformationCloseListener(AccountInformationActivity accountActivity) {
        this.activity = accountActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
