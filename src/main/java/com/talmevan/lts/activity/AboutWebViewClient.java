/*
 * Logs each page-load event of the about screen's WebView under the activity's TAG. After logging,
 * it passes the call on to the default WebViewClient behaviour, so loading is observed but not
 * changed.
 */
package com.talmevan.lts.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutWebViewClient extends WebViewClient{
	
	final AboutActivity aboutActivity;
	
	AboutWebViewClient(AboutActivity aboutActivity) {
		this.aboutActivity = aboutActivity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Log.v(aboutActivity.TAG,"onPageFinished");
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Log.v(aboutActivity.TAG,"onPageStarted");
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Log.v(aboutActivity.TAG,"onReceivedError");
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.v(aboutActivity.TAG,"shouldOverrideUrlLoading");
		// Returning false lets this WebView load every link the page navigates to itself, rather
		// than handing it to another app.
		return false;
	}
	
	
}
