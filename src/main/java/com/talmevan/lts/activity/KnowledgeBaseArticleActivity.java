/*
 * Loads and shows one knowledge-base article. onCreate wires the back button, title and WebView,
 * then reads the "articleid" extra and closes at once when it is missing. Otherwise loadArticle
 * shows a progress dialog and runs ArticleLoadTask, given this activity, on a new thread, unless
 * the network is down.
 */
package com.talmevan.lts.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevan.lts.R;
import com.talmevan.lts.util.NetworkUtil;

public class KnowledgeBaseArticleActivity extends BaseActivity {
	String tag = KnowledgeBaseArticleActivity.class.getSimpleName();

	String articleId;

	ImageView backButton;
	TextView titleText;
	WebView webView;
	Activity activity;

	void loadArticle() {
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			showToast(getResources().getString(R.string.pleasechecknetwork));
			return;
		}

		showProgress("Loading...");

		// The work runs off the UI thread; the task receives this activity to reach its views.
		new Thread(new ArticleLoadTask(this)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;

		setContentView(R.layout.activity_knowledge);

		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new KnowledgeArticleCloseListener(this));
		titleText = (TextView) findViewById(R.id.tv_title);
		webView = (WebView) findViewById(R.id.webview);

		articleId = getIntent().getStringExtra("articleid");

		// Without an article id nothing is loaded; finish and return stop the rest of onCreate.
		if (articleId == null) {
			finish();
			return;
		}

		loadArticle();
	}
}
