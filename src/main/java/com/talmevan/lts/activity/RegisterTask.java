package com.talmevan.lts.activity;

import com.talmevan.lts.api.ServerApi;

import java.util.Map;

/**
 * Sends the sign-up form on a worker thread. The office is the key the user picked, kept in the
 * activity's officeKey; RegisterResultTask shows the reply on the UI thread.
 */
class RegisterTask implements Runnable {
	final SignupSubmitListener listener;
	final String email, firstName, lastName, phone, password, company, address, city, state,
			country, zipcode, federalTaxId;

	RegisterTask(SignupSubmitListener listener, String email, String firstName, String lastName,
			String phone, String password, String company, String address, String city,
			String state, String country, String zipcode, String federalTaxId) {
		this.listener = listener;
		this.email = email;
		this.firstName = firstName;
		this.lastName = lastName;
		this.phone = phone;
		this.password = password;
		this.company = company;
		this.address = address;
		this.city = city;
		this.state = state;
		this.country = country;
		this.zipcode = zipcode;
		this.federalTaxId = federalTaxId;
	}

	@Override
	public void run() {
		Map result = ServerApi.registerCustomer(listener.activity, email, firstName, lastName,
				phone, password, company, address, city, state, country, zipcode, federalTaxId,
				listener.activity.officeKey);
		listener.activity.runOnUiThread(new RegisterResultTask(this, result));
	}
}
