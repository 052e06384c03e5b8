/*
 * Validates the sign-up form when submit is clicked and, if every check passes, starts
 * RegisterTask on a new thread with the collected values. A missing network stops the click with a
 * toast before any field is read. Fields are trimmed, then checked in a fixed order. The first
 * failure shows its message, focuses the matching field and ends the click, so each tap reports
 * one problem. The office check reads officeKey, not a text field; officeKey is set only when an
 * office is chosen in the spinner.
 */
package com.talmevan.lts.activity;

import android.text.TextUtils;
import android.view.View;

import com.talmevan.lts.util.NetworkUtil;

class SignupSubmitListener implements View.OnClickListener {
	final SignupActivity activity;

	SignupSubmitListener(SignupActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if (!NetworkUtil.isNetworkAvailable(this.activity.getApplicationContext())) {
			this.activity.showToast("Please check your network");
		} else {
			// Trimming first means input made only of spaces counts as empty.
			String firstName = this.activity.firstNameField.getText().toString()
					.trim();
			String lastName = this.activity.lastNameField.getText().toString()
					.trim();
			String phone = this.activity.phoneField.getText().toString().trim();
			String password = this.activity.passwordField.getText().toString()
					.trim();
			String confirmPassword = this.activity.confirmPasswordField.getText()
					.toString().trim();
			String email = this.activity.emailField.getText().toString().trim();
			String company = this.activity.companyField.getText().toString()
					.trim();
			String address = this.activity.addressField.getText().toString()
					.trim();
			String city = this.activity.cityField.getText().toString().trim();
			String state = this.activity.stateField.getText().toString().trim();
			String country = this.activity.countryText.getText().toString()
					.trim();
			String zipcode = this.activity.zipcodeField.getText().toString()
					.trim();
			String federalTaxId = this.activity.federalField.getText().toString()
					.trim();
			// The order of checks is names, email, phone, password rules, company, address, city,
			// state, country, zipcode, tax ID, and finally office.
			if (TextUtils.isEmpty(firstName)) {
				this.activity.showToast("Please input firstname");
				this.activity.firstNameField.requestFocus();
			} else if (TextUtils.isEmpty(lastName)) {
				this.activity.showToast("Please input lastname");
				this.activity.lastNameField.requestFocus();
			} else if (TextUtils.isEmpty(email)) {
				this.activity.showToast("Please input email");
				this.activity.emailField.requestFocus();
			} else if (TextUtils.isEmpty(phone)) {
				this.activity.showToast("Please input phone");
				this.activity.phoneField.requestFocus();
			} else if (TextUtils.isEmpty(password)) {
				this.activity.showToast("Please input password");
				this.activity.passwordField.requestFocus();
			} else if (password.length() < 6) {
				this.activity.showToast("Password must be at least 6 characters");
				this.activity.passwordField.requestFocus();
			} else if (TextUtils.isEmpty(confirmPassword)) {
				this.activity.showToast("Please input password confirmation");
				this.activity.confirmPasswordField.requestFocus();
			} else if (!password.equals(confirmPassword)) {
				this.activity.showToast("Passwords must match");
				this.activity.confirmPasswordField.requestFocus();
			} else if (TextUtils.isEmpty(company)) {
				this.activity.showToast("Please input company name");
				this.activity.companyField.requestFocus();
			} else if (TextUtils.isEmpty(address)) {
				this.activity.showToast("Please input address");
				this.activity.addressField.requestFocus();
			} else if (TextUtils.isEmpty(city)) {
				this.activity.showToast("Please input city");
				this.activity.cityField.requestFocus();
			} else if (TextUtils.isEmpty(state)) {
				this.activity.showToast("Please input state");
				this.activity.stateField.requestFocus();
			} else if (TextUtils.isEmpty(country)) {
				// The country value comes from countryText, which CountrySelectedListener fills
				// when the spinner selects an entry.
				this.activity.showToast("Please input country");
				this.activity.countryText.requestFocus();
			} else if (TextUtils.isEmpty(zipcode)) {
				this.activity.showToast("Please input zipcode");
				this.activity.zipcodeField.requestFocus();
			} else if (TextUtils.isEmpty(federalTaxId)) {
				this.activity.showToast("Please input federal tax ID");
				this.activity.federalField.requestFocus();

			} else if (TextUtils.isEmpty(this.activity.officeKey)) {
				this.activity.showToast("Please select office");
				this.activity.officeText.requestFocus();
				
			} else {
				// The progress shown here is dismissed by RegisterResultTask when the request
				// returns.
				this.activity.showProgress("Sign Up");
				// The request runs on its own thread, so the click handler returns at once.
				new Thread(new RegisterTask(this, email,
						firstName, lastName, phone, password, company, address, city, state,
						country, zipcode, federalTaxId)).start();
			}
		}
	}
}
