/*
 * Entry screen offering login, sign-up and skip. On creation it starts two background tasks,
 * WelcomeSessionTask and WelcomeSyncTask, each on its own thread.
 */
package com.talmevan.lts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.talmevan.lts.R;
import com.talmevan.lts.util.PrefsUtil;

public class WelcomeActivity extends BaseActivity {

	Button loginButton;
	Button signupButton;
	TextView skipText;

	private void initViews() {
		loginButton = (Button) findViewById(R.id.welcome_login);
		signupButton = (Button) findViewById(R.id.welcome_signup);
		skipText = (TextView) findViewById(R.id.welcome_skip);
		loginButton.setOnClickListener(new WelcomeLoginClickListener(this));
		skipText.setOnClickListener(new WelcomeMainClickListener(this));
		signupButton.setOnClickListener(new WelcomeSignupClickListener(this));
	}

	private void preloadCatalog() {
		new Thread(new WelcomeSessionTask(this)).start();
	}

	private void checkUpdate() {
		new Thread(new WelcomeSyncTask(this)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		initViews();
		preloadCatalog();
		checkUpdate();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// This runs on every resume, not just on creation, so a user who logs in from a screen
		// opened here is sent to the main screen. This screen is then finished, which keeps it off
		// the back stack.
		if (PrefsUtil.isLoginStatus(this)) {
			Intent i = new Intent();
			i.setClass(this, MainActivity.class);
			startActivity(i);
			finish();
		}
	}

}
