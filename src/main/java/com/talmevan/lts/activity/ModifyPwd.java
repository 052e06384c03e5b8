/*
 * Password-change form: onCreate inflates the modifypwd layout, and initViews stores the old, new
 * and confirm inputs in package-visible fields. It gives the submit button ChangePwdClickListener
 * and the back button ModifyPwdCloseListener, each constructed with this activity.
 */
package com.talmevan.lts.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevan.lts.R;

public class ModifyPwd extends BaseActivity {
	ImageView backButton;
	EditText oldPasswordInput;
	EditText newPasswordInput;
	EditText confirmPasswordInput;
	TextView submitButton;

	/**
	 * The three inputs are looked up before the listeners are attached, so they are already set
	 * when the submit listener is created.
	 */
	private void initViews() {
		oldPasswordInput = (EditText) findViewById(R.id.modifypwd_oldpwd);
		newPasswordInput = (EditText) findViewById(R.id.modifypwd_newpwd);
		confirmPasswordInput = (EditText) findViewById(R.id.modifypwd_renewpwd);
		submitButton = (TextView) findViewById(R.id.modifypwd_submit);
		submitButton.setOnClickListener(new ChangePwdClickListener(this));
		backButton = (ImageView) findViewById(R.id.modifypwd_back);
		backButton.setOnClickListener(new ModifyPwdCloseListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.modifypwd);

		initViews();
	}
}
