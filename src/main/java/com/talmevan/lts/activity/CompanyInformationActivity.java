/*
 * Edits the user's name, phone and address. onCreate binds the views, fills them from PrefsUtil,
 * and then calls fetchCountries. That method shows a toast when offline; otherwise it runs
 * CompanyInformationLoadTask on a new thread. updateCompany uses the same offline check, then
 * shows a progress message and sends all fields through CompanyInformationUpdateTask on another
 * thread.
 */
package com.talmevan.lts.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.talmevan.lts.R;
import com.talmevan.lts.util.NetworkUtil;
import com.talmevan.lts.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class CompanyInformationActivity extends BaseActivity {
	ImageView backButton;
	RelativeLayout submitButton;
	EditText firstNameInput;
	EditText lastNameInput;
	EditText phoneInput;
	EditText streetInput;
	EditText street2Input;
	EditText postcodeInput;
	EditText cityInput;
	Spinner countrySpinner;
	TextView countryLabel;

	List countries = new ArrayList();
	ArrayAdapter countryAdapter;
	/**
	 * Starts empty. loadCompanyInfo sets it to the stored country.
	 */
	String country = "";

	final void updateCompany(String customerId, String firstName, String lastName, String phone, String street, String street2, String postcode, String city, String country) {
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			showToast(getResources().getString(R.string.pleasechecknetwork));
		} else {


			showProgress("Updating...");


			// The nine values are passed in parameter order, so this call and the task's
			// constructor must change together.
			new Thread(new CompanyInformationUpdateTask(this, customerId, firstName, lastName, phone, street, street2,
					postcode, city, country)).start();
		}
	}

	private void initViews() {
		this.backButton = (ImageView) findViewById(R.id.companyinformation_back);
		this.backButton.setOnClickListener(new CompanyInformationCloseListener(this));
		this.countrySpinner = (Spinner) findViewById(R.id.spinner_country);
		this.countryLabel = (TextView) findViewById(R.id.tv_country);
		this.firstNameInput = findViewById(R.id.et_firstname);
		this.lastNameInput = (EditText) findViewById(R.id.et_lastname);
		this.phoneInput = (EditText) findViewById(R.id.et_telephone);
		this.streetInput = (EditText) findViewById(R.id.et_street);
		this.street2Input = (EditText) findViewById(R.id.et_street2);
		this.postcodeInput = (EditText) findViewById(R.id.et_postcode);
		this.cityInput = (EditText) findViewById(R.id.et_city);
		// The submit button's ID is also used on the account screen. It is resolved here within
		// the companyinformation layout.
		this.submitButton = findViewById(R.id.accountinformation_submit);
		this.submitButton.setClickable(true);
		this.submitButton.setOnClickListener(new CompanyInformationSaveListener(this));
	}

	private void loadCompanyInfo() {
		this.firstNameInput.setText(PrefsUtil.getFirstName(getApplicationContext()));
		this.lastNameInput.setText(PrefsUtil.getLastName(getApplicationContext()));
		this.phoneInput.setText(PrefsUtil.getPhone(getApplicationContext()));
		this.streetInput.setText(PrefsUtil.getStreet(getApplicationContext()));
		this.street2Input.setText(PrefsUtil.getStreet2(getApplicationContext()));
		this.postcodeInput.setText(PrefsUtil.getZipcode(getApplicationContext()));
		this.cityInput.setText(PrefsUtil.getCity(getApplicationContext()));
		// The stored country fills both the visible label and the country field.
		this.countryLabel.setText(PrefsUtil.getCountry(getApplicationContext()));
		this.country = PrefsUtil.getCountry(getApplicationContext());
	}

	private void fetchCountries() {
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			showToast(getResources().getString(R.string.pleasechecknetwork));
		} else {
			new Thread(new CompanyInformationLoadTask(this)).start();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.companyinformation);
		initViews();
		loadCompanyInfo();
		// Runs after the stored values are already in the fields and in country.
		fetchCountries();
	}
}
