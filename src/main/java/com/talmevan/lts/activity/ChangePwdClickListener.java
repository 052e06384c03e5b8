/*
 * Validates the password form when clicked. If every check passes, it shows a progress dialog and
 * starts ChangePwdTask on a new thread, and ChangePwdResultUpdater later dismisses that progress.
 */
package com.talmevan.lts.activity;

import android.text.TextUtils;
import android.view.View;

import com.talmevan.lts.R;
import com.talmevan.lts.util.NetworkUtil;

class ChangePwdClickListener implements View.OnClickListener{

    final ModifyPwd activity;

    ChangePwdClickListener(ModifyPwd modifyPwd){
        activity = modifyPwd;
    }

    @Override
    public void onClick(View view) {
        // check network availability
        if (!NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {

            // With no network, only this toast is shown and no field is read or validated.
            activity.showToast(activity.getResources().getString(R.string.pleasechecknetwork));
        } else {
            // Trimming means a field of only spaces counts as empty, and surrounding spaces are
            // never part of the password sent.
            String oldpwd = activity.oldPasswordInput.getText().toString().trim();
            String newpwd = activity.newPasswordInput.getText().toString().trim();
            String renewpwd = activity.confirmPasswordInput.getText().toString().trim();

            // Checks run in order: old, new, confirm, then equality. Only the first failure is
            // reported, with its toast and with focus on the field to correct.
            if (TextUtils.isEmpty(oldpwd)) {
                activity.showToast(activity.getResources().getString(R.string.oldpwdnull));
                activity.oldPasswordInput.requestFocus();

            } else {
                if (TextUtils.isEmpty(newpwd)) {

                    activity.showToast(activity.getResources().getString(R.string.newpwdnull));
                    activity.newPasswordInput.requestFocus();

                } else {
                    if (TextUtils.isEmpty(renewpwd)) {

                        activity.showToast(activity.getResources().getString(R.string.renewpwdnull));
                        activity.confirmPasswordInput.requestFocus();

                    } else {
                        if (!newpwd.equals(renewpwd)) {

                            activity.showToast(activity.getResources()
                                    .getString(R.string.twopwdnoequal));
                            activity.confirmPasswordInput.requestFocus();
                        } else {
                            activity.showProgress("Changing password...");

                            // The request runs off the UI thread, and the listener is passed along
                            // so the task can reach the activity.
                            new Thread(new ChangePwdTask(this, oldpwd, newpwd)).start();
                        }
                    }
                }
            }
        }
    }

}
