/*
 * Sign-in screen. initViews fills the form from the account and password saved in preferences and
 * wires its listeners. attemptLogin validates the trimmed input and passes it to login, which
 * saves both values and runs LoginTask on a new thread. onResume retries a stored login in the
 * background when preferences say the user is signed in and the network is up. A reply with state
 * 1 closes the screen; otherwise it clears the password and marks the user signed out.
 */
package com.talmevan.lts.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevan.lts.R;
import com.talmevan.lts.api.ServerApi;
import com.talmevan.lts.util.NetworkUtil;
import com.talmevan.lts.util.PrefsUtil;

import java.util.Map;

public class LoginActivity extends BaseActivity {
	String tag = LoginActivity.class.getSimpleName();

	ImageView backButton;
	TextView signUpText;
	EditText usernameInput;
	EditText passwordInput;
	TextView forgotPasswordText;
	TextView loginText;
	RelativeLayout loginButton;

	private void login(final String email, final String pwd) {

		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			showToast(getResources().getString(R.string.pleasechecknetwork));
			return;
		}

		// Both values are saved before the request runs, so they fill the form on the next visit
		// even if this login fails.
		PrefsUtil.setSignAccount(this, email);
		PrefsUtil.setSignPwd(this, pwd);

		showProgress("Logging in...");

		new Thread(new LoginTask(this, email, pwd)).start();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.login_back);
		signUpText = (TextView) findViewById(R.id.login_signup);
		usernameInput = (EditText) findViewById(R.id.login_username);
		passwordInput = (EditText) findViewById(R.id.login_pwd);
		forgotPasswordText = (TextView) findViewById(R.id.login_forgotpwd);
		loginButton = (RelativeLayout) findViewById(R.id.login_login_box);
		loginText = (TextView) findViewById(R.id.login_login_text);

		usernameInput.setText(
				PrefsUtil.getSignAccount(getApplicationContext()));
		passwordInput.setText(
				PrefsUtil.getSignPwd(getApplicationContext()));

		backButton.setOnClickListener(new LoginCloseListener(this));
		signUpText.setClickable(true);
		signUpText.setOnClickListener(new LoginSignupClickListener(this));
		loginButton.setOnClickListener(new LoginClickListener(this));
		forgotPasswordText
				.setOnClickListener(new LoginForgetPwdClickListener(this));
		passwordInput
				.setOnEditorActionListener(new LoginEditorActionListener(this));
	}

	/**
	 * Trimming makes whitespace-only input count as empty. Email is checked before password, so an
	 * empty form only asks for the email.
	 */
	final void attemptLogin() {
		String email = usernameInput.getText().toString().trim();
		String pwd = passwordInput.getText().toString().trim();

		if (TextUtils.isEmpty(email)) {
			showToast("Please enter email");

			usernameInput.requestFocus();
		} else if (TextUtils.isEmpty(pwd)) {
			showToast("Please enter password");

			passwordInput.requestFocus();
		} else
			login(email, pwd);
	}

	/**
	 * Runs SessionRefreshTask with this activity on its own thread and returns at once.
	 */
	final void checkSession() {
		new Thread(new SessionRefreshTask(this)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login);

		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (PrefsUtil.isLoginStatus(this)
				&& NetworkUtil.isNetworkAvailable(this)) {
			// The stored login is sent off the UI thread, and its reply is handled back on it. The
			// progress dialog keeps the form from being used until then.
			showProgress("Loading...");
			new Thread(new Runnable() {
				public void run() {
					final Map resultMap = ServerApi.login(LoginActivity.this,
							PrefsUtil.getSignAccount(LoginActivity.this),
							PrefsUtil.getSignPwd(LoginActivity.this));
					runOnUiThread(new Runnable() {
						public void run() {
							dismissProgress();
							// A null result or one without "state" only removes the dialog and
							// leaves the form as it was.
							if (resultMap != null && resultMap.containsKey("state")) {
								if (resultMap.get("state") == Integer.valueOf(1)) {
									LoginActivity.this.finish();
								} else {
									EditText passwordView = (EditText) findViewById(R.id.login_pwd);
									passwordView.setText("", TextView.BufferType.EDITABLE);
									PrefsUtil.setLoginStatus(LoginActivity.this, false);
									// This already runs on the UI thread, so runOnUiThread runs
									// the toast task at once rather than queueing it.
									runOnUiThread(new LoginChangedToast(LoginActivity.this));
								}
							}
						}
					});
				}
			}).start();
		}
	}
}
