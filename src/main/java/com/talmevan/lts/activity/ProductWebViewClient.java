/*
 * Logs WebView page events for ProductDetail2 under its log tag; apart from the logging, each
 * callback keeps the default WebViewClient behaviour.
 */
package com.talmevan.lts.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProductWebViewClient extends WebViewClient {

	final ProductDetail2 activity;

	ProductWebViewClient(ProductDetail2 activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		Log.v(activity.logTag, "shouldOverrideUrlLoading");
		// Returning false lets this WebView load every URL itself instead of handing it to another
		// app.
		return false;

	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {

		Log.v(activity.logTag, "onReceivedError");

		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onPageFinished(WebView view, String url) {

		Log.v(activity.logTag, "onPageFinished");

		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {

		Log.v(activity.logTag, "onPageStarted");

		super.onPageStarted(view, url, favicon);
	}
}
