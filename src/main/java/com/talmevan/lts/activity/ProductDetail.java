/*
 * Product detail screen with an auto-scrolling image banner, a details/specification pager, a cart
 * badge, add-to-cart and a share sheet. onCreate reads the session, customer and product ids,
 * measures the screen width, binds views, then calls loadProduct. When the network is up,
 * loadProduct shows progress and starts LoadProductDetailTask on a new thread. Add-to-cart starts
 * AddToCartTask the same way. setupBanner builds the banner from the images list and screenWidth.
 * Each resume rechecks login to switch the price between its value and a sign-in prompt.
 */
package com.talmevan.lts.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevan.lts.R;
import com.talmevan.lts.adapter.ImagePagerAdapter;
import com.talmevan.lts.util.ContextUtil;
import com.talmevan.lts.util.NetworkUtil;
import com.talmevan.lts.util.PrefsUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class ProductDetail extends BaseActivity implements View.OnClickListener {
	String logTag = "ProductDetail";
	String productId = "";

	ImageView backButton, shareButton;

	FrameLayout viewPagerLayout;
	ViewPager imagePager, infoPager;
	TextView statusText;
	TextView detailsTab;
	TextView specificationTab;
	ImageView cursorImage;
	LinearLayout tipsBox;

	TextView productName, productModel, priceText;
	WebView descriptionWebView;
	List images = new ArrayList();
	/**
	 * At most one Timer is live: setupBanner cancels the previous one before scheduling anew, and
	 * onDestroy cancels it.
	 */
	Timer autoScrollTimer;
	/**
	 * One indicator dot per banner image, in the same order as images; index 0 starts as the
	 * selected dot.
	 */
	ImageView[] tipDots;
	int pageIndex;
	int selectedIndex = 0;
	int screenWidth;
	private int lastPosition = 0;

	LinearLayout addToCartButton;

	RelativeLayout showCartLayout;
	TextView cartCountText;

	RelativeLayout shareLayout;
	ImageButton facebookButton, twitterButton, linkButton;
	RelativeLayout noShareLayout;
	String sessionId = "", customerId = "";
	String shareUrl;
	/**
	 * Shown after "$" in onResume for logged-in users; its initial value is a sign-in prompt.
	 */
	String price = "Sign In For Price";
	LinearLayout webviewContainer;
	TextView quickViewTitle;

	boolean loading = false;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.productdetail_back);
		shareButton = (ImageView) findViewById(R.id.productdetail_share);
		shareButton.setClickable(true);
		shareButton.setOnClickListener(this);

		viewPagerLayout = (FrameLayout) findViewById(R.id.productdetail_viewpager_layout);
		imagePager = (ViewPager) findViewById(R.id.productdetail_viewpager);
		cursorImage = (ImageView) findViewById(R.id.cursor);

		infoPager = (ViewPager) findViewById(R.id.productdetail_info_viewpage);
		statusText = (TextView) findViewById(R.id.productdetail_status);

		detailsTab = (TextView) findViewById(R.id.tv_DETAILS);
		specificationTab = (TextView) findViewById(R.id.tv_SPECIFICATION);
		detailsTab.setOnClickListener(this);
		specificationTab.setOnClickListener(this);

		tipsBox = (LinearLayout) findViewById(R.id.tipsBox);

		productName = (TextView) findViewById(R.id.productdetail_name);
		productModel = (TextView) findViewById(R.id.productdetail_model);
		priceText = (TextView) findViewById(R.id.productdetail_price);


		descriptionWebView = (WebView) findViewById(R.id.productdetail_shortdescription);

		addToCartButton = (LinearLayout) findViewById(R.id.productdetail_addtocart);
		addToCartButton.setOnClickListener(this);

		showCartLayout = (RelativeLayout) findViewById(R.id.productdetail_showcart);
		showCartLayout.setOnClickListener(this);
		cartCountText = (TextView) findViewById(R.id.cart_number);
		shareLayout = (RelativeLayout) findViewById(R.id.layout_share);
		facebookButton = (ImageButton) findViewById(R.id.share_facebook);
		facebookButton.setOnClickListener(this);
		twitterButton = (ImageButton) findViewById(R.id.share_twitter);
		twitterButton.setOnClickListener(this);
		linkButton = (ImageButton) findViewById(R.id.share_link);
		linkButton.setOnClickListener(this);
		noShareLayout = (RelativeLayout) findViewById(R.id.layout_noshare);
		noShareLayout.setClickable(true);
		noShareLayout.setOnClickListener(this);


		webviewContainer = (LinearLayout) findViewById(R.id.layout_webview);
		quickViewTitle = (TextView)findViewById(R.id.tv_title_quickview);
		// Needs cartCountText bound above, so it must stay after that findViewById.
		refreshCartCount();

	}

	final void setupBanner() {
		// The banner is as wide as the screen and three quarters as tall; for a 1080-pixel screen
		// that is 1080 by 810, with integer division dropping any remainder.
		LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(screenWidth, screenWidth
				* 3 / 4);
		bannerParams.setMargins(0, 0, 0, 0);
		viewPagerLayout.setLayoutParams(bannerParams);
		tipsBox.removeAllViews();
		tipDots = new ImageView[images.size()];
		for (int i = 0; i < tipDots.length; i++) {
			ImageView tip = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10,
					10);
			tip.setLayoutParams(params);
			tipDots[i] = tip;
			if (i == 0) {
				tip.setBackgroundResource(R.drawable.homead_choose);
			} else {
				tip.setBackgroundResource(R.drawable.homead_nochoose);
			}
			// These are the params addView applies, so each dot is screenWidth*15/640 pixels
			// square; for 1080 that is 16200/640, truncated to 25.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(screenWidth * 15 / 640,
							screenWidth * 15 / 640));
			lp.leftMargin = 5;
			lp.rightMargin = 5;
			tipsBox.addView(tip, lp);
		}

		// a single image needs no page indicator
		if (images.size() == 1){
			tipsBox.removeAllViews();
		}

		ImagePagerAdapter imageAdapter = new ImagePagerAdapter(this, images);
		imagePager.setAdapter(imageAdapter);
		imagePager.setOnPageChangeListener(new ProductBannerPageListener(this));
		// Cancelling first means a repeated setupBanner call replaces the running timer instead of
		// adding a second one.
		if (autoScrollTimer != null) {
			autoScrollTimer.cancel();
		}

		// Auto-scroll is scheduled only for two or more images: first after 3000 ms, then every
		// 3000 ms. With zero or one image the banner stays still.
		if (images != null && images.size() > 1) {
			autoScrollTimer = new Timer();
			autoScrollTimer.schedule(new BannerTimerTask(this), 3000, 3000);
		}
	}

	private void loadProduct() {
		// Without a network only a toast appears; no progress is shown and no thread starts.
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			showToast(getResources().getString(R.string.pleasechecknetwork));
		} else {
			showProgress("Loading...");
			Thread thread = new Thread(new LoadProductDetailTask(this));
			thread.start();
		}
	}

	final void refreshCartCount() {
		cartCountText.setText(Integer.toString(ContextUtil.cartCount));
		// Unlike the badge in MyInformation, this one ignores login; it hides for zero or negative
		// counts and shows otherwise.
		if (ContextUtil.cartCount <= 0) {
			cartCountText.setVisibility(View.GONE);
		} else {
			cartCountText.setVisibility(View.VISIBLE);
		}

	}

	private void addToCart() {
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			showToast(getResources().getString(R.string.pleasechecknetwork));
		} else {
			showProgress("Adding...");
			// Reached only after onClick has checked login and group.
			Thread thread = new Thread(new AddToCartTask(this));
			thread.start();
		}

	}

	final void reloadViews() {
		// Switching each view to GONE and straight back to VISIBLE leaves it visible but requests
		// a new layout pass, so content changed since the last layout is measured again.
		descriptionWebView.setVisibility(View.GONE);
		descriptionWebView.setVisibility(View.VISIBLE);
		infoPager.setVisibility(View.GONE);
		infoPager.setVisibility(View.VISIBLE);
	}

	private void shareOnTwitter() {
		try {
			// Title and link are encoded separately as query values. shareUrl is set, since the sheet
			// opens only once the product has loaded.
			String tweetUrl = String.format(
					"https://twitter.com/intent/tweet?text=%s&url=%s", URLEncoder
							.encode(productName.getText().toString(), "UTF-8"),
					URLEncoder.encode(shareUrl, "UTF-8"));

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl));
			startActivity(intent);
		} catch (UnsupportedEncodingException e) {
			Log.wtf(logTag, "UTF-8 not supported");
		}
	}

	private void shareOnFacebook() {

		try {
			// Only the product link goes into the u parameter; unlike the tweet, the product name
			// is not sent.
			String facebookUrl = String.format(
					"http://www.facebook.com/sharer/sharer.php?u=%s",
					URLEncoder.encode(shareUrl, "UTF-8"));
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse(facebookUrl));
			startActivity(intent);

		} catch (UnsupportedEncodingException e) {
			Log.wtf(logTag, "UTF-8 not supported");
		}

	}

	private void copyLinkToClipboard() {
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// Stores the link as a URI clip labelled "URI"; this runs only from the share sheet, which
		// opens only once shareUrl is set.
		ClipData clip = ClipData.newUri(
				getContentResolver(), "URI", Uri.parse(shareUrl));
		clipboard.setPrimaryClip(clip);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.productdetail_back:
			this.finish();
			break;
		case R.id.productdetail_share:
			// noShareLayout is a clickable backdrop shown together with the sheet. Tapping it
			// (layout_noshare) closes both. Until the product has loaded there is no link to share.
			if (shareUrl == null) {
				break;
			}
			noShareLayout.setVisibility(View.VISIBLE);
			shareLayout.setVisibility(View.VISIBLE);
			shareLayout.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.slide_in));
			break;
		case R.id.tv_DETAILS:
			infoPager.setCurrentItem(0);
			break;
		case R.id.tv_SPECIFICATION:
			infoPager.setCurrentItem(1);
			break;
		case R.id.productdetail_showcart:
			// Viewing the cart needs login; a logged-out tap opens LoginActivity instead.
			boolean isLogin = PrefsUtil.isLoginStatus(this);
			if (isLogin) {
				Intent intent = new Intent();
				intent.setClass(this, CartActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.productdetail_addtocart:
			boolean isLogin2 = PrefsUtil.isLoginStatus(this);
			if (isLogin2) {
				// A logged-in user can add to cart only when the stored group equals "2", ignoring
				// case; any other group gets a not-approved toast and no request is sent.
				if (PrefsUtil.getGroup(this).equalsIgnoreCase("2")){
					addToCart();
				}else{
					showToast(this.getResources().getString(R.string.Youraccountdoesnothaveapproved));
				}
			} else {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.layout_noshare:
			noShareLayout.setVisibility(View.GONE);
			shareLayout.setVisibility(View.GONE);
			shareLayout.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.slide_out));
			break;

		// Each share button hides the sheet and backdrop first, so the sheet is already closed
		// when the browser or clipboard action runs.
		case R.id.share_facebook:
			noShareLayout.setVisibility(View.GONE);
			shareLayout.setVisibility(View.GONE);
			shareLayout.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.slide_out));
			shareOnFacebook();
			break;

		case R.id.share_twitter:
			noShareLayout.setVisibility(View.GONE);
			shareLayout.setVisibility(View.GONE);
			shareLayout.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.slide_out));
			shareOnTwitter();
			break;
		case R.id.share_link:
			noShareLayout.setVisibility(View.GONE);
			shareLayout.setVisibility(View.GONE);
			shareLayout.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.slide_out));
			copyLinkToClipboard();
			showToast("Link copied to clipboard");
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
		// Null if the intent carries no "productid" extra.
		productId = getIntent().getStringExtra("productid");

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Read before initViews and loadProduct, since setupBanner sizes the banner and dots from
		// it.
		screenWidth = dm.widthPixels;

		setContentView(R.layout.productdetail);
		initViews();
		loadProduct();
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshCartCount();
		// Rechecked on every resume, so returning from LoginActivity swaps the prompt for the
		// price without recreating the screen.
		if (PrefsUtil.isLoginStatus(getApplicationContext())) {
			priceText.setClickable(false);
			priceText.setText("$" + price);

		} else {
			priceText.setText("Sign In for Price");
			priceText.setClickable(true);
			// The price is clickable only while logged out; the logged-in branch turns clicks off
			// again.
			priceText
					.setOnClickListener(new ProductDetailLoginClickListener(
							this));
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The banner timer runs on its own thread, so it ends with the page.
		if (autoScrollTimer != null) {
			autoScrollTimer.cancel();
		}
	}

}
