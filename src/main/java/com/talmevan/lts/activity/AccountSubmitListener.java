/*
 * Sends an account update when the submit view is clicked. The first and last names come from the
 * activity's input fields. Every other argument is read back from PrefsUtil, so those fields go to
 * the server with the values already stored.
 */
package com.talmevan.lts.activity;

import android.view.View;

import com.talmevan.lts.util.PrefsUtil;

class AccountSubmitListener implements View.OnClickListener{

    final AccountInformationActivity activity;

    AccountSubmitListener(AccountInformationActivity accountInformationActivity){
        activity = accountInformationActivity;
    }

    @Override
    public void onClick(View view) {
        // Each PrefsUtil read takes the application context rather than the activity itself.
        activity.updateAccount(
                PrefsUtil.getCustomerId(activity.getApplicationContext()),
                activity.firstNameInput.getText().toString(),
                activity.lastNameInput.getText().toString(),
                PrefsUtil.getPhone(activity.getApplicationContext()),
                PrefsUtil.getStreet(activity.getApplicationContext()),
                PrefsUtil.getStreet2(activity.getApplicationContext()),
                PrefsUtil.getZipcode(activity.getApplicationContext()),
                PrefsUtil.getCity(activity.getApplicationContext()),
                PrefsUtil.getCountry(activity.getApplicationContext())
                );
    }

}
