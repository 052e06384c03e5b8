package com.talmevan.lts.activity;

import com.talmevan.lts.R;
import com.talmevan.lts.util.PrefsUtil;

import java.util.Map;

class UpdateInformationResultTask implements Runnable {
    final Map result;
    final CompanyInformationUpdateTask holder;

    UpdateInformationResultTask(CompanyInformationUpdateTask holder, Map result) {
        this.holder = holder;
        this.result = result;
    }

    @Override
    public void run() {
        this.holder.activity.dismissProgress();
        if (this.result.size() == 0) {
            this.holder.activity.showToast(this.holder.activity.getResources().getString(R.string.updateinformationfail));
        } else {
            int state = ((Integer) this.result.get("state")).intValue();
            String message = (String) this.result.get("message");
            this.holder.activity.showToast(message);
            if (state == 1) {
                this.holder.activity.showToast(this.holder.activity.getResources().getString(R.string.updateinformationsuccess));
                PrefsUtil.setFirstName(this.holder.activity.getApplicationContext(), this.holder.firstName);
                PrefsUtil.setLastName(this.holder.activity.getApplicationContext(), this.holder.lastName);
                PrefsUtil.setStreet1(this.holder.activity.getApplicationContext(), this.holder.street);
                PrefsUtil.setStreet2(this.holder.activity.getApplicationContext(), this.holder.street2);
                PrefsUtil.setZipcode(this.holder.activity.getApplicationContext(), this.holder.zipcode);
                PrefsUtil.setCity(this.holder.activity.getApplicationContext(), this.holder.city);
                PrefsUtil.setCountry(this.holder.activity.getApplicationContext(), this.holder.country);
            }
        }
    }
}
