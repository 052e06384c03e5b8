/*
 * Handles the HTTP response for one search page. On failure it shows a server error and rewinds
 * pageIndex. On success it parses the JSON body into Product objects and either replaces or
 * extends the activity's product list, depending on pageIndex. It turns load-more off when a page
 * comes back shorter than pageSize. Every branch except an empty body ends the list view's refresh
 * state through ListViewRefresher.
 */
package com.talmevan.lts.activity;

import android.text.TextUtils;
import android.util.Log;

import com.talmevan.lts.R;
import com.talmevan.lts.model.Product;
import com.talmevan.lts.util.ListViewRefresher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchResponseHandler extends com.b.a.c.a.d {

	final SearchResultActivity activity;

	SearchResponseHandler(final SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.b.a.b.b error, String errorMessage) {

		Log.v(activity.TAG, "onFailure  " + errorMessage);

		activity.dismissProgress();
		activity.showToast(activity.getResources().getString(
				R.string.servererror));
		// back to the last page shown, so the next load-more asks for the page that failed
		activity.pageIndex = Math.max(activity.products.size() - 1, 0) / activity.pageSize;
		// For the rewind above: with pageSize 20 and 40 products shown, (40 - 1) / 20 = 1, so a
		// failed load-more of page 2 is asked for again next time. With no products shown, the
		// index is 0.
		ListViewRefresher.refreshListView(activity.searchListView);
	}

	@Override
	public void a(com.b.a.c.h response) {

		activity.dismissProgress();

		String result = (String) response.a;

		try {
			Log.v(activity.TAG, "onSuccess    result  " + result);
			// An empty or null body only dismisses progress: no toast appears and the list's
			// refresh state is left as it was.
			if (!TextUtils.isEmpty(result)) {

				JSONObject jsonObject = new JSONObject(result);

				// getInt and getString throw JSONException when state or message is missing, which
				// sends the response to the catch below.
				int state = jsonObject.getInt("state");
				String message = jsonObject.getString("message");

				List products = new ArrayList();

				if (state == 1) {
					// Every field is read with getString, so a missing key throws and the whole
					// page falls to the catch below, which shows a server error.
					JSONArray productsJSONArray = jsonObject
							.getJSONArray("data");

					for (int i = 0; i < productsJSONArray.length(); i++) {
						JSONObject productObject = productsJSONArray
								.getJSONObject(i);

						String productId = productObject
								.getString("product_id");
						String productName = productObject
								.getString("productName");
						String model = productObject.getString("model");
						String status = productObject.getString("status");
						String qty = productObject.getString("qty");
						String availability = productObject
								.getString("availability");
						String price = productObject.getString("price");
						String set = productObject.getString("set");
						String type = productObject.getString("type");
						String image = productObject.getString("image");
						String smallImage = productObject
								.getString("smallimage");
						String thumbnailimage = productObject
								.getString("Thumbnailimage");
						String background = productObject
								.getString("background");

						String special_price = productObject
								.getString("special_price");
						Product product = new Product(productId, productName,
								model, status, qty, availability, price, set,
								type, image, smallImage, thumbnailimage,
								background, special_price);

						products.add(product);
					}
				}

				if (state == 1) {

					// A short page means there is nothing more to fetch, so load-more is turned
					// off. With pageSize 20, 7 items disable it and 20 items keep it on.
					if (products.size() < activity.pageSize) {
						activity.searchListView.setPullLoadEnable(false);
					} else {
						activity.searchListView.setPullLoadEnable(true);
					}

					// Page 0 replaces the list object and later pages append to the current list,
					// so pageIndex must already hold the requested page when this runs.
					if (activity.pageIndex == 0) {
						activity.products = products;
					} else {
						activity.products.addAll(products);
					}

					// The adapter reads activity.products directly, so after this notify it sees
					// the replaced or extended list.
					activity.adapter.notifyDataSetChanged();
				} else {
					// Any state other than 1 keeps the shown list and displays the server message.
					activity.showToast(message);
				}

				ListViewRefresher.refreshListView(activity.searchListView);
			}
		} catch (JSONException exception) {
			// On a parse error progress is already dismissed; a server error shows and the list view
			// is refreshed.
			exception.printStackTrace();
			activity.showToast(activity.getResources().getString(
					R.string.servererror));
			ListViewRefresher.refreshListView(activity.searchListView);
		}
	}
}
