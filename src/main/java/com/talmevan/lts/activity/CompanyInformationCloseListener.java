/*
 * Click handler that closes the company information screen by finishing the activity it was built
 * with.
 */
package com.talmevan.lts.activity;

import android.view.View;

class CompanyInformationCloseListener implements View.OnClickListener {
    final CompanyInformationActivity activity;

    CompanyInformationCloseListener(CompanyInformationActivity companyActivity) {
        this.activity = companyActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
