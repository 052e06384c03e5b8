/*
 * Product page rendered from the bundled asset item.html in a WebView. initViews configures the
 * WebView and exposes a ProductDetail2Holder, built with this activity, to page scripts under the
 * name "Android". It then installs ProductWebViewClient and loads the page. onCreate first reads
 * the session and customer ids from PrefsUtil, the product id from the "productid" intent extra
 * and the screen width, and only then binds views.
 */
package com.talmevan.lts.activity;

import android.annotation.SuppressLint;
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

@SuppressLint("JavascriptInterface")
public class ProductDetail2 extends BaseActivity implements View.OnClickListener {
	String logTag = "ProductDetail2";
	String productId = "";

	ImageView backButton, shareButton;
	WebView webView;
	TextView titleText;

	String sessionId = "", customerId = "";


	int screenWidth;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.productdetail_back);
		shareButton = (ImageView) findViewById(R.id.productdetail_share);
		webView = (WebView) findViewById(R.id.productdetail_webview);

		titleText = (TextView) findViewById(R.id.tv_title);

		// Where a setting is set more than once, the last call wins: JavaScript ends enabled, zoom
		// support and built-in zoom controls end enabled, and the on-screen zoom buttons stay
		// hidden.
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
		webSettings.setGeolocationDatabasePath(getFilesDir().getPath());
		webSettings.setGeolocationEnabled(true);
		// Replaces the whole default user agent with this fixed string rather than appending to
		// it.
		webSettings.setUserAgentString("mac os");
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setSupportZoom(true);
		webSettings.setJavaScriptEnabled(true);
		webView.setHorizontalScrollBarEnabled(false);
		// The layout background shows through the page.
		webView.setBackgroundColor(Color.TRANSPARENT);
		// Registered before loadUrl so the object is available to scripts when the page first
		// loads.
		webView.addJavascriptInterface(new ProductDetail2Holder(this),
				"Android");
		webView.setWebViewClient(new ProductWebViewClient(this));
		webView.loadUrl("file:///android_asset/item.html");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.productdetail_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sessionId = PrefsUtil.getSessionId(this);
		customerId = PrefsUtil.getCustomerId(this);
		productId = getIntent().getStringExtra("productid");

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		setContentView(R.layout.productdetail2);
		initViews();
	}

}
