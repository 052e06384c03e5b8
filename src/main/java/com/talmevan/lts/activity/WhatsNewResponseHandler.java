package com.talmevan.lts.activity;

import android.text.TextUtils;
import android.util.Log;

import com.talmevan.lts.R;
import com.talmevan.lts.model.Product;
import com.talmevan.lts.util.ListViewRefresher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a page of what's-new products and merges it into the activity's list according to
 * pageIndex.
 */
class WhatsNewResponseHandler extends com.b.a.c.a.d {
	final WhatsNewActivity activity;

	WhatsNewResponseHandler(WhatsNewActivity activity) {
		this.activity = activity;
	}

	/**
	 * On failure, shows a generic server error, puts the page index back to the last page shown
	 * and still refreshes the list view, as success does.
	 */
	public void a(com.b.a.b.b error, String message) {
		Log.v(this.activity.TAG, "onFailure  " + message);
		this.activity.dismissProgress();
		this.activity.showToast(this.activity.getResources().getString(
				R.string.servererror));
		this.activity.pageIndex = Math.max(this.activity.products.size() - 1, 0) / this.activity.pageSize;
		ListViewRefresher.refreshListView(this.activity.listView);
	}

	public void a(com.b.a.c.h response) {
		this.activity.dismissProgress();
		String result = (String) response.a;
		try {
			Log.v(this.activity.TAG, "onSuccess    result  " + result);
			// An empty body only dismisses the progress and leaves the list view untouched.
			if (!TextUtils.isEmpty(result)) {
				JSONObject json = new JSONObject(result);
				int state = json.getInt("state");
				String message = json.getString("message");
				ArrayList list = new ArrayList();
				// Every listed key must be present. One missing field makes getString throw, and
				// the catch drops the whole page with a server error.
				if (state == 1) {
					JSONArray data = json
							.getJSONArray("data");
					for (int j = 0; j < data.length(); j++) {
						JSONObject item = data
								.getJSONObject(j);
						list
								.add(new Product(item
										.getString("product_id"),
										item
												.getString("productName"),
										item
												.getString("model"),
										item
												.getString("status"),
										item.getString("qty"),
										item
												.getString("availability"),
										item.getString("price"),
										item.getString("set"),
										item.getString("type"),
										item.getString("image"),
										item
												.getString("smallimage"),
										item
												.getString("Thumbnailimage"),
										item
												.getString("background"),
										item
												.getString("special_price")));
					}
				}
				if (state == 1) {
					// A short page means there is nothing more to load
					if (list.size() < this.activity.pageSize) {
						this.activity.listView.setPullLoadEnable(false);
					} else {
						this.activity.listView.setPullLoadEnable(true);
					}
					// Page 0 replaces products and later pages append. For example, a refresh
					// after three loaded pages leaves only the new first page.
					if (this.activity.pageIndex == 0) {
						this.activity.products = list;
					} else {
						this.activity.products.addAll(list);
					}
					this.activity.adapter.notifyDataSetChanged();
				} else {
					this.activity.showToast(message);
				}
				ListViewRefresher.refreshListView(this.activity.listView);
			}
		}

		catch (JSONException e) {
			e.printStackTrace();
			this.activity.showToast(this.activity.getResources().getString(
					R.string.servererror));
			ListViewRefresher.refreshListView(this.activity.listView);
		}
	}
}
