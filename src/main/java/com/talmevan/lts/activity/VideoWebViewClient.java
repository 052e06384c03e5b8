/*
 * Returning false from shouldOverrideUrlLoading lets the WebView load every link it navigates to,
 * instead of passing the link to another app.
 */
package com.talmevan.lts.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class VideoWebViewClient extends WebViewClient {
	final VideoActivity activity;

	VideoWebViewClient(VideoActivity activity) {
		this.activity = activity;
	}

	public boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		return false;
	}
}
