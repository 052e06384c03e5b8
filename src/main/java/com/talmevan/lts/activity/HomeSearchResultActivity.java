/*
 * Shows one search string's product results as a pull-to-refresh list, with sort headers and a
 * shop-options popup. onCreate wires the views, sets newest-first order and calls loadProducts,
 * which packs page, order and filters into one JSON object and posts it; SearchResultCallback,
 * given this activity, handles the reply. A sort header click changes orderField or
 * orderDirection, puts pageIndex back to 0 and reloads. The shop-options header opens a
 * full-screen popup whose right-hand list searchCategory fills on a background thread, and
 * dismissShopOptions closes it again.
 */
package com.talmevan.lts.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.talmevan.lts.util.ListViewRefresher;
import com.talmevan.lts.util.NetworkUtil;
import com.talmevan.lts.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeSearchResultActivity extends BaseActivity implements
		View.OnClickListener {
	String tag = HomeSearchResultActivity.class.getSimpleName();
	String categoryId = "";

	String customerGroup;
	XListView resultList;
	int pageSize = 10;
	List items = new ArrayList();
	int pageIndex = 0;
	SearchResultAdapter adapter = new SearchResultAdapter(this);
	TextView newestText, priceText, salesText, shopOptionsText, titleText;
	ImageView priceIcon, shopMartIcon;
	TextView totalNumText;

	String orderField = "", orderDirection = "", sortFilter = "";

	String categoryKey = "", filterValue = "", searchValue = "";
	PopupWindow shopOptionsPopup;
	ListView rightListView;
	ProgressBar rightProgress;
	List shopOptionItems = new ArrayList(), rightItems = new ArrayList();
	CatalogListAdapter leftAdapter = new CatalogListAdapter(this);
	int screenWidth;
	View anchorView;

	/**
	 * Offline, no request is sent and pageIndex is worked out again from the rows already held.
	 * For example, 25 items with a page size of 10 gives max(24, 0) / 10 = 2, and an empty list
	 * gives 0. Online, showProgress decides only whether the dialog appears; the request goes out
	 * either way.
	 */
	void loadProducts(boolean showProgress) {

		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			showToast(getResources().getString(R.string.pleasechecknetwork));
			// back to the last page shown; the list's refresh and load-more end
			pageIndex = Math.max(items.size() - 1, 0) / pageSize;
			ListViewRefresher.refreshListView(resultList);
			return;
		}

		if (showProgress)
			showProgress("Loading...");

		// A JSONException drops the request and only prints the trace, so the list keeps what it
		// already shows.
		try {
			JSONObject orderJson = new JSONObject();

			orderJson.put("field", orderField);
			orderJson.put("pattern", orderDirection);

			JSONObject filterJson = new JSONObject();

			// org.json removes a key whose value is null, so a missing "searchStr" extra leaves
			// "searchvalue" out of the filters.
			filterJson.put("categoryid", categoryId);
			filterJson.put("searchvalue", searchValue);

			JSONObject shopOptionsJson = new JSONObject();

			// Each request sends an empty shop-options object, whatever is chosen in the popup.
			JSONObject paramsJson = new JSONObject();

			// pageIndex starts at 0, and every sort change resets it to 0, so a new order always
			// begins at the first page.
			paramsJson.put("pageindex", pageIndex);
			paramsJson.put("pagesize", pageSize);
			paramsJson.put("orderby", orderJson);
			paramsJson.put("filters", filterJson);
			paramsJson.put("shopoptions", shopOptionsJson);

			com.b.a.c.f requestParams = new com.b.a.c.f();

			requestParams.a("params", paramsJson.toString());

			String url = "http://www.shop.example/api2"
					+ "/products/listadvanced2";

			Log.v(tag, "url  " + url);
			Log.v(tag, "params  " + paramsJson.toString());
			Log.v(tag, "params  "
					+ paramsJson.toString().replaceAll("\"", "'"));

			// The results are handled in SearchResultCallback; nothing after this line depends on
			// them.
			HttpClient.request(com.b.a.c.b.d.POST, url, requestParams,
					new SearchResultCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 加载分类
	final void searchCategory(String category) {
		// The key is stored before the network check, so it is kept even when the offline toast
		// stops the load.
		categoryKey = category;

		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			showToast(getResources().getString(R.string.pleasechecknetwork));
			return;
		}

		// rightProgress is set only when the shop-options popup is built, so this method must not
		// run before that popup has been opened once.
		rightProgress.setVisibility(View.VISIBLE);

		new Thread(new SearchCatalogLoadTask(this, category)).start();
	}

	private void initViews() {

		titleText = (TextView) findViewById(R.id.searchresult_title);

		resultList = (XListView) findViewById(R.id.search_list);

		priceIcon = (ImageView) findViewById(R.id.price_img);
		shopMartIcon = (ImageView) findViewById(R.id.shop_mart);

		totalNumText = (TextView) findViewById(R.id.total_num);

		shopOptionsText = (TextView) findViewById(R.id.shop_options);
		salesText = (TextView) findViewById(R.id.sales);
		priceText = (TextView) findViewById(R.id.price);
		newestText = (TextView) findViewById(R.id.newest);

		// Loading more by pulling up is turned off here, and pull-to-refresh goes to
		// HomeSearchPagingListener.
		resultList.setPullLoadEnable(false);
		resultList.setPullRefreshEnable(true);
		resultList.setAdapter(adapter);
		resultList.setXListViewListener(new HomeSearchPagingListener(this));

		newestText.setOnClickListener(this);
		priceText.setOnClickListener(this);
		salesText.setOnClickListener(this);
		shopOptionsText.setOnClickListener(this);
	}

	final void dismissShopOptions() {
		// The check covers a tap before the popup was ever created; afterwards the header label
		// goes back to "Shop By".
		if (shopOptionsPopup != null) {
			shopOptionsPopup.dismiss();

			shopOptionsText.setText("Shop By");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newest:
			// Only the field changes here; orderDirection keeps whatever the price header last
			// set.
			orderField = "created_at";
			pageIndex = 0;
			sortFilter = "\"\":\"\"";

			loadProducts(true);
			break;
		case R.id.price:
			orderField = "price";
			// Toggles the direction. From the default "desc" the first tap gives "asc" with the
			// down icon, and the next tap gives "desc" with the up icon. Any value other than
			// "desc", in any case, becomes "desc".
			if (orderDirection.equalsIgnoreCase("desc")) {
				orderDirection = "asc";
				priceIcon.setImageResource(R.drawable.price_down);
			} else {
				orderDirection = "desc";
				priceIcon.setImageResource(R.drawable.price_up);
			}

			pageIndex = 0;

			loadProducts(true);
			break;
		case R.id.sales:

			break;
		case R.id.shop_options:

			shopOptionsText.setText("Shop Options");

			View contentView = LayoutInflater.from(this).inflate(
					R.layout.shopoptions_layout, null);

			// A new popup and left adapter are made on every tap, and shopOptionItems are all
			// unchecked first, so each opening starts with nothing selected.
			shopOptionsPopup = new PopupWindow(contentView,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			shopOptionsPopup.setFocusable(true);

			ListView left = (ListView) contentView
					.findViewById(R.id.shopoptions_leftlistview);
			ProgressBar progress = (ProgressBar) contentView
					.findViewById(R.id.shopoptions_leftprogress);

			rightListView = (ListView) contentView
					.findViewById(R.id.shopoptions_rightlistview);
			rightProgress = (ProgressBar) contentView
					.findViewById(R.id.shopoptions_rightprogress);

			rightProgress.setVisibility(View.GONE);
			left.setVisibility(View.VISIBLE);
			progress.setVisibility(View.GONE);

			for (int i = 0; i < shopOptionItems.size(); i++)
				((Category2) shopOptionItems.get(i)).setChecked(false);

			leftAdapter = new CatalogListAdapter(this);
			left.setAdapter(leftAdapter);

			contentView.setOnClickListener(new SearchRetryClickListener(this));

			shopOptionsPopup.setBackgroundDrawable(new ColorDrawable(
					0x00666666));
			// anchorView is the view inflated separately in onCreate, and here it serves only as
			// the parent for showAtLocation.
			shopOptionsPopup.showAtLocation(anchorView, Gravity.TOP, 0, 0);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.home_search_result_activity);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Screen width is stored in pixels.
		screenWidth = displayMetrics.widthPixels;

		anchorView = LayoutInflater.from(this).inflate(
				R.layout.search_result_activity, null);

		initViews();

		// Defaults to newest first; the price header flips orderDirection from this "desc".
		orderField = "created_at";
		orderDirection = "desc";
		sortFilter = categoryKey + ":" + filterValue;

		// The search text from the intent is both the request's search value and the title shown.
		searchValue = getIntent().getStringExtra("searchStr");
		String title = getIntent().getStringExtra("title");

		titleText.setText(searchValue);

		// The customer group is read from preferences and only logged here.
		customerGroup = PrefsUtil.getGroup(this);

		Log.v(tag, "customer_group  " + customerGroup);

		loadProducts(true);
	}
}
