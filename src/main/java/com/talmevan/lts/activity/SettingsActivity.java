/*
 * Settings screen whose four tappable rows share one click listener. Back closes the screen, and
 * account information and change password open their own screens. Logout runs on a worker thread
 * behind a progress dialog.
 */
package com.talmevan.lts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talmevan.lts.R;
import com.talmevan.lts.util.NetworkUtil;

public class SettingsActivity extends BaseActivity implements View.OnClickListener{

	ImageView backButton;
	RelativeLayout accountInfoLayout;
	RelativeLayout changePasswordLayout;
	RelativeLayout logoutLayout;
	
	//initialize all views
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.setting_back);
		accountInfoLayout = (RelativeLayout) findViewById(R.id.setting_accountinformation);
		changePasswordLayout = (RelativeLayout) findViewById(R.id.setting_modifypassword);
		logoutLayout = (RelativeLayout) findViewById(R.id.setting_logout);
		
		backButton.setOnClickListener(this);
		accountInfoLayout.setOnClickListener(this);
		changePasswordLayout.setOnClickListener(this);
		logoutLayout.setOnClickListener(this);
	}

	private void logout() {
		// Offline, only a toast is shown and no logout thread starts; online, the Logout... dialog
		// is shown first and SettingsLoadTask does the work.
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			showToast(getResources().getString(R.string.pleasechecknetwork));
		} else {
			showProgress("Logout...");
			new Thread(new SettingsLoadTask(this)).start();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Views with any other id match no case and do nothing.
		switch(v.getId()){
		case R.id.setting_back:
			finish();
			break;
		case R.id.setting_accountinformation:
			Intent intent = new Intent();  
        	intent.setClass(this, AccountInformationActivity.class);  
        	// 启动  
        	startActivity(intent);
			break;
		case R.id.setting_modifypassword:
			Intent intent2 = new Intent();  
        	intent2.setClass(this, ModifyPwd.class);  
        	// 启动  
        	startActivity(intent2);
			break;
		case R.id.setting_logout:
			logout();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		// initViews must run after setContentView, because it looks its views up in that layout.
		initViews();
	}

	
}
