/*
 * Sends the edited details of AccountInformationActivity through ServerApi.updateCustomer and
 * passes the reply, together with this task and its copied values, to UpdateInfoResultTask.
 */
package com.talmevan.lts.activity;

import com.talmevan.lts.api.ServerApi;

import java.util.Map;

/**
 * Sends the account details on a worker thread; UpdateInfoResultTask shows the reply on the UI
 * thread.
 */
class UpdateInfoTask implements Runnable {
	final AccountInformationActivity activity;
	/**
	 * The values are fixed at construction and sent as given, street2 included, with no trimming
	 * or empty checks.
	 */
	final String customerId, firstName, lastName, phone, street, street2, zipcode, city, country;

	UpdateInfoTask(AccountInformationActivity activity, String customerId, String firstName,
			String lastName, String phone, String street, String street2, String zipcode,
			String city, String country) {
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
		// The network call happens inline in run, so the caller must start the task off the UI
		// thread.
		Map result = ServerApi.updateCustomer(activity, customerId, firstName, lastName, phone,
				street, street2, zipcode, city, country);
		// From a worker thread, runOnUiThread queues the result task, so the activity's views
		// change only on the UI thread.
		activity.runOnUiThread(new UpdateInfoResultTask(this, result));
	}
}
