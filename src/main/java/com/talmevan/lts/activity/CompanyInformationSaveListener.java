/*
 * Sends the edited company details to updateCompany when save is tapped, using the stored customer
 * id and the current text of each field.
 */
package com.talmevan.lts.activity;

import android.view.View;

import com.talmevan.lts.util.PrefsUtil;

class CompanyInformationSaveListener implements View.OnClickListener {
    final CompanyInformationActivity activity;

    CompanyInformationSaveListener(CompanyInformationActivity companyActivity) {
        this.activity = companyActivity;
    }

    /**
     * The country is taken from countries at the spinner's selected position, so countries must
     * stay in the same order as the spinner's adapter.
     */
    @Override
    public void onClick(View view) {
        // Until the country list has loaded nothing is selected, and the stored country is sent.
        this.activity.updateCompany(PrefsUtil.getCustomerId(this.activity.getApplicationContext()), this.activity.firstNameInput.getText().toString(), this.activity.lastNameInput.getText().toString(), this.activity.phoneInput.getText().toString(), this.activity.streetInput.getText().toString(), this.activity.street2Input.getText().toString(), this.activity.postcodeInput.getText().toString(), this.activity.cityInput.getText().toString(), this.activity.countrySpinner.getSelectedItemPosition() < 0 ? this.activity.country : (String) this.activity.countries.get(this.activity.countrySpinner.getSelectedItemPosition()));
    }
}
