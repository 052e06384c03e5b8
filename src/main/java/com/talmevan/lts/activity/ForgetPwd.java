/*
 * Sets up the forgotten-password screen. onCreate inflates the forgetpwd layout, and initViews
 * binds the phone and new-password inputs. It wires the submit text to ForgetPwdEmptyClickListener
 * and the back image to ForgetPwdCloseListener, each of which receives this activity.
 */
package com.talmevan.lts.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevan.lts.R;

public class ForgetPwd extends BaseActivity {
	ImageView backButton;
	TextView submitButton;
	EditText phoneInput;
	EditText newPasswordInput;

	private void initViews() {
		this.phoneInput = findViewById(R.id.forgetpwd_phone);
		this.newPasswordInput = findViewById(R.id.forgetpwd_newpwd);
		this.submitButton = (TextView) findViewById(R.id.forgetpwd_buttom);
		this.submitButton.setOnClickListener(new ForgetPwdEmptyClickListener(this));
		this.backButton = (ImageView) findViewById(R.id.forgetpwd_back);
		this.backButton.setOnClickListener(new ForgetPwdCloseListener(this));
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpwd);
		initViews();
	}
}
