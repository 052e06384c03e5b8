/*
 * Screen listing products newest first. It posts a paged products query with searchvalue always
 * empty and the sort set to created_at desc in onCreate. WhatsNewResponseHandler gets the reply
 * and WhatsNewPagingListener is the list's listener; both are given this activity. Only
 * pull-to-refresh is enabled on the list.
 */
package com.talmevan.lts.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevan.lts.R;
import com.talmevan.lts.api.HttpClient;
import com.talmevan.lts.ui.XListView;
import com.talmevan.lts.util.ListViewRefresher;
import com.talmevan.lts.util.NetworkUtil;
import com.talmevan.lts.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WhatsNewActivity extends BaseActivity {
	String TAG = "WhatsNewActivity";
	XListView listView;
	ImageView priceImage,cartButton;
	TextView newestText,priceText,salesText,shopOptionsText,totalNumText;
	String categoryId = "";
	List products = new ArrayList();
	SearchResultAdapter3 adapter = new SearchResultAdapter3(this);

	/**
	 * pageIndex is zero-based; pageSize 10 is sent with every request.
	 */
	int pageIndex = 0,pageSize = 10;
	String orderField = "",orderDirection = "";
	
	String customerGroup;
	String searchValue = "";

	// load porducts
	void search(boolean needShowSpinner) {
		// Offline a toast is shown, the page index goes back to the last page shown and the list's
		// refresh and load-more end. The spinner is optional so refreshes can reload without it.
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			showToast(getResources().getString(R.string.pleasechecknetwork));
			// With 10 products loaded: max(9, 0) / 10 = 0. With 11: 10 / 10 = 1.
			pageIndex = Math.max(products.size() - 1, 0) / pageSize;
			ListViewRefresher.refreshListView(listView);
		} else {
			if(needShowSpinner){
				showProgress("Loading...");
			}
			try {
				JSONObject jsonOrderBy = new JSONObject();
				jsonOrderBy.put("field", orderField);
				jsonOrderBy.put("pattern", orderDirection);
				JSONObject jsonFilters = new JSONObject();
				jsonFilters.put("categoryid", categoryId);
				// searchvalue is always sent empty and shopoptions as an empty object.
				jsonFilters.put("searchvalue", "");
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
				// WhatsNewResponseHandler is given this activity for the reply. A JSONException
				// while building the params prints a stack trace, and no request is sent.
				HttpClient.request(com.b.a.c.b.d.POST, url, requestParams,
						new WhatsNewResponseHandler(this));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void initViews() {
		listView = (XListView) findViewById(R.id.search_list);
		priceImage = (ImageView) findViewById(R.id.price_img);
		cartButton = (ImageView) findViewById(R.id.shop_mart);
		totalNumText = (TextView) findViewById(R.id.total_num);
		shopOptionsText = (TextView) findViewById(R.id.shop_options);
		salesText = (TextView) findViewById(R.id.sales);
		priceText = (TextView) findViewById(R.id.price);
		newestText = (TextView) findViewById(R.id.newest);

		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(adapter);

		listView.setXListViewListener(new WhatsNewPagingListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The sort fields and customer group are set before setContentView and initViews, so all
		// are in place before search(true) sends the first page.
		orderField = "created_at";
		orderDirection = "desc";
		searchValue = "";

		customerGroup = PrefsUtil.getGroup(this);

		setContentView(R.layout.whatsnew);

		initViews();
		search(true);
	}

}
