/*
 * Screen listing promotion products. On creation it binds the list and toolbar views, reads the
 * category id from the launching intent and the customer group from preferences, then starts
 * PromotionLoadTask on a worker thread. Pull-to-refresh and pull-to-load are both disabled on the
 * list, so the load started in onCreate is the only fetch this class begins.
 */
package com.talmevan.lts.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevan.lts.R;
import com.talmevan.lts.ui.XListView;
import com.talmevan.lts.util.NetworkUtil;
import com.talmevan.lts.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class PromotionActivity extends BaseActivity{
	String TAG = "PromotionActivity";
	
	ImageView priceImage,cartButton;
	TextView newestText,priceText,salesText,shopOptionsText,totalNumText;
	String categoryId = "";
	List products = new ArrayList();
	PromotionAdapter adapter = new PromotionAdapter(this);
	
	String customerGroup;
	XListView searchListView;
	
	//load promotion products
		private void loadProducts() {
			// Offline, only a toast is shown and nothing loads; online, the progress dialog is
			// shown before the thread starts.
			if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
				showToast(getResources().getString(R.string.pleasechecknetwork));
			} else {
				showProgress("Loading...");
				new Thread(new PromotionLoadTask(this)).start();
			}
		}

		private void initViews() {
			searchListView = (XListView) findViewById(R.id.search_list);
			priceImage = (ImageView) findViewById(R.id.price_img);
			cartButton = (ImageView) findViewById(R.id.shop_mart);
			totalNumText = (TextView) findViewById(R.id.total_num);
			shopOptionsText = (TextView) findViewById(R.id.shop_options);
			salesText = (TextView) findViewById(R.id.sales);
			priceText = (TextView) findViewById(R.id.price);
			newestText = (TextView) findViewById(R.id.newest);

			searchListView.setPullLoadEnable(false);
			searchListView.setPullRefreshEnable(false);
			searchListView.setAdapter(adapter);

			cartButton.setOnClickListener(new PromotionCartClickListener(this));
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_promotion);

			initViews();

			// categoryId and customerGroup are set after initViews but before loadProducts, so
			// both hold their values when the load task starts.
			categoryId = getIntent().getStringExtra("categoryid");

			customerGroup = PrefsUtil.getGroup(this);
			loadProducts();
		}

}
