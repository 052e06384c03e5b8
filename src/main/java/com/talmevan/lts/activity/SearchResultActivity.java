/*
 * Product search results screen with sort buttons, a shop-options popup and a cart shortcut.
 * loadSearchResults builds a JSON params object from pageIndex, pageSize, orderField,
 * orderDirection, categoryId and searchValue, then posts it with SearchResponseHandler given the
 * reply. The newest and price buttons change the sort fields, reset pageIndex to 0 and reload.
 * addToCart and searchKeyword run their work on plain threads.
 */
package com.talmevan.lts.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talmevan.lts.R;
import com.talmevan.lts.api.HttpClient;
import com.talmevan.lts.model.Category2;
import com.talmevan.lts.ui.XListView;
import com.talmevan.lts.util.DensityUtil;
import com.talmevan.lts.util.ListViewRefresher;
import com.talmevan.lts.util.NetworkUtil;
import com.talmevan.lts.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultActivity extends BaseActivity implements
		View.OnClickListener {
	String TAG = "SearchResultActivity";

	TextView titleText;
	XListView searchListView;
	ImageView priceImage, cartButton;
	TextView newestText, priceText, salesText, shopOptionsText, totalNumText;
	String categoryId = "";
	/**
	 * pageIndex is zero-based and counts pages of pageSize items.
	 */
	int pageIndex = 0, pageSize = 10;
	List products = new ArrayList();
	SearchResultAdapter2 adapter = new SearchResultAdapter2(this);

	/**
	 * Sent as orderby.field and orderby.pattern; onCreate sets them to created_at and desc before
	 * the first load.
	 */
	String orderField = "", orderDirection = "";

	String shopOptionKey = "";
	String searchValue = "";
    String shopOptionKeyword = "";
    
	String customerGroup;

	String filterValue = "";

	// load porducts
	void loadSearchResults(boolean showProgress) {
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			showToast(getResources().getString(R.string.pleasechecknetwork));
			// back to the last page shown; the list's refresh and load-more end
			pageIndex = Math.max(products.size() - 1, 0) / pageSize;
			ListViewRefresher.refreshListView(searchListView);
		} else {
			if (showProgress) {
				showProgress("Loading...");
			}
			try {
				JSONObject jsonOrderBy = new JSONObject();
				jsonOrderBy.put("field", orderField);
				jsonOrderBy.put("pattern", orderDirection);
				JSONObject jsonFilters = new JSONObject();
				jsonFilters.put("categoryid", categoryId);
				jsonFilters.put("searchvalue", searchValue);
				// shopoptions is sent as an empty JSON object.
				JSONObject jsonShopOptions = new JSONObject();

				JSONObject jsonParams = new JSONObject();
				jsonParams.put("pageindex", pageIndex);
				jsonParams.put("pagesize", pageSize);
				jsonParams.put("orderby", jsonOrderBy);
				jsonParams.put("filters", jsonFilters);
				jsonParams.put("shopoptions", jsonShopOptions);
				com.b.a.c.f requestParams = new com.b.a.c.f();
				requestParams.a("params", jsonParams.toString());
				String url = "http://www.store.example/api2/products/listadvanced2";
				Log.v(TAG, "url  " + url);
				Log.v(TAG, "params  " + jsonParams.toString());
				Log.v(TAG,
						"params  "
								+ jsonParams.toString().replaceAll("\"", "'"));
				// SearchResponseHandler is given this activity for the reply. A JSONException
				// while building the params prints a stack trace, and no request is sent.
				HttpClient.request(com.b.a.c.b.d.POST, url, requestParams,
						new SearchResponseHandler(this));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Default list height in pixels; onCreate replaces it with a value derived from the screen
	 * height.
	 */
	int listHeight = 200;

	// add a product to the cart
	public void addToCart(String productId) {
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			showToast(getResources().getString(R.string.pleasechecknetwork));
		} else {
			// The product is added on a plain thread with no progress shown from here.
			new Thread(new SearchTask(this, productId)).start();
		}
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.searchresult_title);
		searchListView = (XListView) findViewById(R.id.search_list);
		priceImage = (ImageView) findViewById(R.id.price_img);
		cartButton = (ImageView) findViewById(R.id.shop_mart);
		totalNumText = (TextView) findViewById(R.id.total_num);
		shopOptionsText = (TextView) findViewById(R.id.shop_options);
		salesText = (TextView) findViewById(R.id.sales);
		priceText = (TextView) findViewById(R.id.price);
		newestText = (TextView) findViewById(R.id.newest);

		searchListView.setPullLoadEnable(false);
		searchListView.setPullRefreshEnable(true);
		searchListView.setAdapter(adapter);
		searchListView.setXListViewListener(new SearchPagingListener(this));

		newestText.setOnClickListener(this);
		priceText.setOnClickListener(this);
		salesText.setOnClickListener(this);
		shopOptionsText.setOnClickListener(this);
		cartButton.setOnClickListener(this);
	}

	/**
	 * Second inflation of the activity layout, used in this class only as the anchor view for the
	 * shop-options popup.
	 */
	View contentView;
	/**
	 * rightListView and rightProgress are set each time the shop-options popup is built, so
	 * searchKeyword needs that popup to have been opened at least once.
	 */
	ListView rightListView;
	ProgressBar rightProgress;
	List leftItems = new ArrayList();
	List rightItems = new ArrayList();
	SelectableListAdapter leftAdapter = new SelectableListAdapter(this);

    /**
     * Stores the keyword even when offline. Online, it shows the popup's right-hand spinner and
     * starts SearchLoadTask on a worker thread.
     */
    final void searchKeyword(String searchKeyword){
    	shopOptionKeyword = searchKeyword;
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			showToast(getResources().getString(R.string.pleasechecknetwork));
		} else {
			rightProgress.setVisibility(View.VISIBLE);
			new Thread(new SearchLoadTask(this,searchKeyword)).start();
		}
    }
    
	/**
	 * Does nothing if the popup was never created; otherwise it closes the popup and restores the
	 * Shop By label.
	 */
	final void dismissShopOptions() {
		if (shopOptionsPopup != null) {
			shopOptionsPopup.dismiss();
			shopOptionsText.setText("Shop By");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_mart:
			if (PrefsUtil.isLoginStatus(this)) {
				Intent i = new Intent();
				i.setClass(this, CartActivity.class);
				startActivity(i);
			} else {
				Intent i = new Intent();
				i.setClass(this, LoginActivity.class);
				startActivity(i);
			}

			break;
		case R.id.newest:
			// Newest sorts by created_at, keeps the current direction and restarts at page 0.
			orderField = "created_at";
			pageIndex = 0;
			filterValue = "\"\":\"\"";
			loadSearchResults(true);
			break;
		case R.id.price:
			// Sorts by price and toggles the direction: "desc" becomes "asc", anything else becomes
			// "desc". The price_up icon goes with desc, price_down with asc. Page resets to 0.
			orderField = "price";
			if (orderDirection.equalsIgnoreCase("desc")) {
				orderDirection = "asc";
				priceImage.setImageResource(R.drawable.price_down);
			} else {
				orderDirection = "desc";
				priceImage.setImageResource(R.drawable.price_up);
			}
			pageIndex = 0;
			loadSearchResults(true);
			break;
		case R.id.shop_options:
			// Each tap builds a new popup and view tree. The label reads Shop Options while the
			// popup is open, and dismissShopOptions changes it back.
			shopOptionsText.setText("Shop Options");
			View shopOptionsView = LayoutInflater.from(this).inflate(
					R.layout.shopoptions_layout, null);
			shopOptionsPopup = new PopupWindow(shopOptionsView,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			shopOptionsPopup.setFocusable(true);

			ListView leftListView = (ListView) shopOptionsView
					.findViewById(R.id.shopoptions_leftlistview);
			ProgressBar leftProgress = (ProgressBar) shopOptionsView
					.findViewById(R.id.shopoptions_leftprogress);
			rightListView = (ListView) shopOptionsView
					.findViewById(R.id.shopoptions_rightlistview);
			rightProgress = (ProgressBar) shopOptionsView
					.findViewById(R.id.shopoptions_rightprogress);

			rightProgress.setVisibility(View.GONE);
				leftListView.setVisibility(View.VISIBLE);
				leftProgress.setVisibility(View.GONE);
				// Every Category2 in leftItems is marked unselected before a new
				// SelectableListAdapter is attached to the left list.
				for (int i = 0; i < leftItems.size(); i++) {
					((Category2) leftItems.get(i)).setSelected(false);
				}
				leftAdapter = new SelectableListAdapter(this);
				leftListView.setAdapter(leftAdapter);

			shopOptionsView.setOnClickListener(new SearchClickListener(this));
			// 0x666666 has a zero alpha byte, so this background is fully transparent.
			shopOptionsPopup.setBackgroundDrawable(new ColorDrawable(0x666666));
			shopOptionsPopup.showAtLocation(contentView, Gravity.TOP, 0, 0);
			break;
		default:
			break;
		}

	}

	private int displayWidth, displayHeight;
	int screenWidth;
	PopupWindow shopOptionsPopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result_activity);

		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;

		contentView = LayoutInflater.from(this).inflate(
				R.layout.search_result_activity, null);

		displayWidth = getResources().getDisplayMetrics().widthPixels;
		displayHeight = getResources().getDisplayMetrics().heightPixels;
		// Half of the height left after 65 dp. For example, if 65 dp converts to 195 px, a 1920 px
		// tall display gives (1920 - 195) / 2 = 862.
		listHeight = (displayHeight - DensityUtil.dipToPx(
				getApplicationContext(), 65)) / 2;

		initViews();
		// The first request sorts newest first, by created_at desc.
		orderField = "created_at";
		orderDirection = "desc";
		// On a fresh activity shopOptionKeyword is still empty here, so this branch sets
		// filterValue to an empty string.
		if(TextUtils.isEmpty(shopOptionKeyword)){
			filterValue = "";
		} else {
			filterValue = shopOptionKeyword + ":" + shopOptionKey;
		}
		categoryId = getIntent().getStringExtra("categoryid");
		String cateName = getIntent().getStringExtra("title");
		titleText.setText(cateName);
		// JSONObject.put with a null value removes the key, so a missing searchStr extra is turned
		// into an empty string to keep searchvalue in the request.
		searchValue = getIntent().getStringExtra("searchStr");
		if (searchValue == null) {
			searchValue = "";
		}
		customerGroup = PrefsUtil.getGroup(this);
		Log.v(TAG, "customer_group  " + customerGroup);
		loadSearchResults(true);
	}

}
