/*
 * Shows a web page inside a WebView. onCreate first reads the session ID, customer ID, the
 * "productid" intent extra and the screen width in pixels into fields. It then sets the webview
 * layout, and initWebView binds the views, configures the WebView, installs an AboutWebViewClient
 * and loads a fixed page.
 */
package com.talmevan.lts.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevan.lts.R;
import com.talmevan.lts.util.PrefsUtil;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
	ImageView backButton;
	TextView titleView;
	WebView webView;

	String TAG = "AboutActivity";
	String productId = "";
	String sessionId = "";
	String customerId = "";
	int screenWidth;

	/**
	 * Must run after setContentView in onCreate, because findViewById searches the webview layout.
	 * Called earlier, the fields stay null and the first settings call throws.
	 */
	private void initWebView() {
		backButton = (ImageView) findViewById(R.id.productdetail_back);
		webView = (WebView) findViewById(R.id.productdetail_webview);
		titleView = (TextView) findViewById(R.id.tv_title);
		// Some settings are set more than once, and the last call wins. Zoom support and built-in
		// zoom controls end up enabled, on-screen zoom controls disabled, and password and
		// form-data saving off.
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setDisplayZoomControls(false);
		webSettings.setSupportMultipleWindows(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSavePassword(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);
		// Geolocation data is kept under the app's private files directory.
		webSettings.setGeolocationDatabasePath(getFilesDir().getPath());
		webSettings.setGeolocationEnabled(true);
		// The server sees this fixed user-agent string in place of the WebView default.
		webSettings.setUserAgentString("mac os");
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setSupportZoom(true);
		webSettings.setJavaScriptEnabled(true);
		webView.setHorizontalScrollBarEnabled(false);
		// A transparent background lets the layout behind show through the page.
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setWebViewClient(new AboutWebViewClient(this));
		webView.loadUrl("http://mobile.store.example/about-us");
	}

	/**
	 * Only the back button's ID closes the screen; clicks from any other view are ignored.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.productdetail_back: {
				this.finish();
			}
			default: {}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.sessionId = PrefsUtil.getSessionId(this);
		this.customerId = PrefsUtil.getCustomerId(this);
		this.productId = getIntent().getStringExtra("productid");
		// The width is taken from the default display's metrics.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.screenWidth = metrics.widthPixels;
		setContentView(R.layout.webview);
		initWebView();
	}
}
