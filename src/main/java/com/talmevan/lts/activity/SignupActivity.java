/*
 * Sign-up form screen. onCreate binds the personal, company, address and password fields and the
 * country and office spinners, and wires back, cancel and submit to their listeners. It then
 * starts two worker-thread loads, CountryLoadTask and OfficeLoadTask. The spinner lists, their
 * adapters and officeKey are activity fields that this class itself leaves empty or unset.
 */
package com.talmevan.lts.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talmevan.lts.R;
import com.talmevan.lts.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class SignupActivity extends BaseActivity {
	
	ImageView backButton;
	TextView cancelText;
	EditText firstNameField,lastNameField,emailField,phoneField;
	Button getCodeButton;
	EditText captchaField;
	EditText passwordField,confirmPasswordField;
	TextView submitText;
	EditText companyField;
	EditText addressField;
	EditText cityField;
	EditText stateField;
	TextView countryText;
	EditText zipcodeField;
	EditText federalField;
	TextView officeText;
	Spinner countrySpinner,officeSpinner;
	ArrayAdapter countryAdapter,officeAdapter;
	List officeList = new ArrayList();
	List countryList = new ArrayList();
	String officeKey = "";
	
	//initialize all views
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.signup_back);
		cancelText = (TextView) findViewById(R.id.signup_cancel);
		firstNameField = (EditText) findViewById(R.id.signup_firstname);
		lastNameField = (EditText) findViewById(R.id.signup_lastname);
		emailField = (EditText) findViewById(R.id.signup_email);
		phoneField = (EditText) findViewById(R.id.signup_phone);
		getCodeButton = (Button) findViewById(R.id.signup_getcode);
		captchaField = (EditText) findViewById(R.id.signup_captchas);
		passwordField = (EditText) findViewById(R.id.signup_pwd);
		confirmPasswordField = (EditText) findViewById(R.id.signup_confirmpwd);
		submitText = (TextView) findViewById(R.id.signup_submit);
		companyField = (EditText) findViewById(R.id.signup_company);
		addressField = (EditText) findViewById(R.id.signup_address);
		cityField = (EditText) findViewById(R.id.signup_city);
		stateField = (EditText) findViewById(R.id.signup_state);
		countryText = (TextView) findViewById(R.id.signup_country);
		zipcodeField = (EditText) findViewById(R.id.signup_zipcode);
		federalField = (EditText) findViewById(R.id.signup_federal);
		officeText = (TextView) findViewById(R.id.signup_office);
		officeSpinner = (Spinner) findViewById(R.id.spinner_office);
		countrySpinner = (Spinner) findViewById(R.id.spinner_country);
		
		// The back image is wired to SignupCancelListener and the cancel text to
		// SignupBackListener, in that pairing.
		backButton.setOnClickListener(new SignupCancelListener(this));
		cancelText.setOnClickListener(new SignupBackListener(this));
		submitText.setOnClickListener(new SignupSubmitListener(this));
	}

	//loadOffices
	private void loadOffices() {
		// Offline, offices are simply not loaded and no toast is shown, unlike loadCountries.
		if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			new Thread(new OfficeLoadTask(this)).start();
		}
	}
	
	private void loadCountries() {
		// Offline, a toast asks the user to check the network and CountryLoadTask is not started.
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			showToast(getResources().getString(R.string.pleasechecknetwork));
		} else {
			new Thread(new CountryLoadTask(this)).start();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup);

		initViews();
		// Countries are requested before offices, but each runs on its own thread, so their
		// results can arrive in either order.
		loadCountries();
		loadOffices();
	}

}
