/*
 * Screen that shows a video page in a WebView. It reads the videourl extra, and only when that is
 * non-empty does it enable JavaScript, prefer cached content, install VideoWebViewClient and load
 * the URL.
 */
package com.talmevan.lts.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.talmevan.lts.R;

public class VideoActivity extends BaseActivity{
	
	String TAG = "VideoActivity";

	ImageView backButton;
	WebView webView;
	String videoUrl;
	
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.video_back);
		webView = (WebView) findViewById(R.id.video_webview);
		
		backButton.setOnClickListener(new VideoCloseListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		videoUrl = getIntent().getStringExtra("videourl");
		
		setContentView(R.layout.activity_videoshow);

		initViews();
		Log.v(TAG,"videourl  " + videoUrl);		
		if(videoUrl != null && !TextUtils.isEmpty(videoUrl)){
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy whenever one exists, even an expired one, and
        // only goes to the network otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebViewClient(new VideoWebViewClient(this));

        webView.loadUrl(videoUrl);
		}
	}

	@Override 
    protected void onPause() { 
        // Reloading on pause restarts the page, so anything playing in it starts over when the
        // screen returns.
        webView.reload(); 
        super.onPause(); 
    }
}
