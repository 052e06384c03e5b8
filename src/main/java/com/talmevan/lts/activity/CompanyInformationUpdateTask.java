/*
 * Carries one contact-and-address update from CompanyInformationActivity to the server and back:
 * the constructor keeps the form values, run sends them through ServerApi.updateCustomer, and the
 * reply map goes to UpdateInformationResultTask.
 */
package com.talmevan.lts.activity;

import com.talmevan.lts.api.ServerApi;

import java.util.Map;

/**
 * Sends the contact and address details on a worker thread; UpdateInformationResultTask shows the
 * reply and stores the sent values on success.
 */
class CompanyInformationUpdateTask implements Runnable {
	final CompanyInformationActivity activity;
	/**
	 * The values are fixed when the task is built, and the task itself is handed to the result
	 * task, so later edits in the form do not change what was sent.
	 */
	final String customerId, firstName, lastName, phone, street, street2, zipcode, city, country;

	CompanyInformationUpdateTask(CompanyInformationActivity activity, String customerId,
			String firstName, String lastName, String phone, String street, String street2,
			String zipcode, String city, String country) {
		this.activity = activity;
		this.customerId = customerId;
		this.firstName = firstName;
		this.lastName = lastName;
		this.phone = phone;
		this.street = street;
		this.street2 = street2;
		this.zipcode = zipcode;
		this.city = city;
		this.country = country;
	}

	@Override
	public void run() {
		// The reply is not checked here; every outcome, success or failure, is left to the result
		// task.
		Map result = ServerApi.updateCustomer(activity, customerId, firstName, lastName, phone,
				street, street2, zipcode, city, country);
		// Views may only be touched on the UI thread, so the reply is posted there instead of
		// being handled in run.
		activity.runOnUiThread(new UpdateInformationResultTask(this, result));
	}
}
