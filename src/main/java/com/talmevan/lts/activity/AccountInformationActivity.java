/*
 * Shows the stored account details and lets the user submit changes. onCreate inflates the layout,
 * initViews binds the fields and attaches the close and submit listeners, and loadAccountInfo
 * fills first name, last name and email from PrefsUtil. updateAccount shows a toast when offline.
 * Otherwise it shows a progress message and runs UpdateInfoTask on a new thread.
 */
package com.talmevan.lts.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevan.lts.R;
import com.talmevan.lts.util.NetworkUtil;
import com.talmevan.lts.util.PrefsUtil;

public class AccountInformationActivity extends BaseActivity {
	ImageView backButton;
	RelativeLayout submitButton;
	TextView firstNameInput;
	TextView lastNameInput;
	TextView emailInput;

	final void updateAccount(String customerId, String firstName, String lastName, String phone, String street, String street2, String zipcode, String city, String country) {
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			showToast(getResources().getString(R.string.pleasechecknetwork));
		} else {


			showProgress("Updating...");
			// The nine values go to UpdateInfoTask in the same order as this method's parameters,
			// so the two lists must change together.
			new Thread(new UpdateInfoTask(this, customerId, firstName, lastName, phone, street, street2, zipcode, city, country)).start();
		}
	}

	private void initViews() {
		this.backButton = (ImageView) findViewById(R.id.accountinformation_back);
		this.firstNameInput = (TextView) findViewById(R.id.accountinformation_firstname);
		this.lastNameInput = (TextView) findViewById(R.id.accountinformation_lastname);
		this.emailInput = (TextView) findViewById(R.id.accountinformation_email);
		this.submitButton = (RelativeLayout) findViewById(R.id.accountinformation_submit);
		this.backButton.setOnClickListener(new AccountInformationCloseListener(this));
		this.submitButton.setOnClickListener(new AccountSubmitListener(this));
	}

	private void loadAccountInfo() {

		String email = PrefsUtil.getEmail(this);

		this.firstNameInput.setText(PrefsUtil.getFirstName(this));
		this.lastNameInput.setText(PrefsUtil.getLastName(this));
		this.emailInput.setText(email);

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accountinformation);
		initViews();
		// Must follow initViews, since it writes into the text views that initViews binds.
		loadAccountInfo();
	}
}
