/*
 * Reports the result map of a company information update to the task's activity. On state 1 it
 * also saves the submitted values held by the task into preferences.
 */
package com.talmevan.lts.activity;

import com.talmevan.lts.R;
import com.talmevan.lts.util.PrefsUtil;

import java.util.Map;

class UpdateInformationResultTask implements Runnable {
    final Map result;
    final CompanyInformationUpdateTask task;

    UpdateInformationResultTask(CompanyInformationUpdateTask task, Map result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        this.task.activity.dismissProgress();
        // An empty map shows the updateinformationfail toast and saves nothing.
        if (this.result.size() == 0) {
            this.task.activity.showToast(this.task.activity.getResources().getString(R.string.updateinformationfail));
        } else {
            int state = ((Integer) this.result.get("state")).intValue();
            String message = (String) this.result.get("message");
            // The server's message is toasted for every non-empty answer; on success the success
            // toast follows it.
            this.task.activity.showToast(message);
            if (state == 1) {
                this.task.activity.showToast(this.task.activity.getResources().getString(R.string.updateinformationsuccess));
                // Each value is saved from the task's fields, not re-read from the form, so
                // preferences hold exactly what was sent.
                PrefsUtil.setFirstName(this.task.activity.getApplicationContext(), this.task.firstName);
                PrefsUtil.setLastName(this.task.activity.getApplicationContext(), this.task.lastName);
                PrefsUtil.setStreet1(this.task.activity.getApplicationContext(), this.task.street);
                PrefsUtil.setStreet2(this.task.activity.getApplicationContext(), this.task.street2);
                PrefsUtil.setZipcode(this.task.activity.getApplicationContext(), this.task.zipcode);
                PrefsUtil.setCity(this.task.activity.getApplicationContext(), this.task.city);
                PrefsUtil.setCountry(this.task.activity.getApplicationContext(), this.task.country);
            }
        }
    }
}
