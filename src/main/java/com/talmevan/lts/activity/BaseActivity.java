/*
 * Base screen for the app's activities, giving each one a short toast, one reusable blocking
 * progress dialog, and a back handler. The paused flag is set in onCreate and onResume and cleared
 * in onStop, and showProgress checks it so no dialog is shown while the screen is stopped.
 */
package com.talmevan.lts.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.talmevan.lts.ui.LoadingDialog;

public class BaseActivity extends FragmentActivity {

	/**
	 * Starts true, so any showProgress call before onCreate has run is ignored.
	 */
	protected volatile boolean paused = true;

	protected LoadingDialog progressDialog;
	public void showToast(String message) {
		if (message != null && message.trim().length() > 0) {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Builds the dialog lazily on the first call and reuses it afterwards; later calls only change
	 * the message. Blank or null messages are passed through unchanged.
	 */
	public void showProgress(String message) {
		if (paused) {
			return;
		}
		if (progressDialog == null) {
			progressDialog = LoadingDialog.create(this);
			progressDialog.setOwnerActivity(this);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.setMessage(message);
		if (progressDialog.isShowing() == false) {
			progressDialog.show();
		}
	}
	public void dismissProgress() {
		try {
			// The field is cleared only when a showing dialog is dismissed, so the next
			// showProgress builds a new one.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and any setContentView, because window features cannot
		// be requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		paused = false;
		
		
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
	}
	@Override
	protected void onStop() {
		super.onStop();
		paused = true;
	}
	
	public void to_back(View v)
	{
		finish();
	}
}
