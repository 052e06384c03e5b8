/*
 * Handles the answer to a product search page request for HomeSearchResultActivity. On success it
 * parses the JSON body into Product objects and turns pull-to-load-more on or off depending on
 * whether a full page came back. It then either replaces the result list for page 0 or appends to
 * it, and notifies the adapter. A failure or bad JSON shows the server error toast. Failures,
 * parsed answers and JSON errors each end with ListViewRefresher.refreshListView on the result
 * list.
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

class SearchResultCallback extends com.b.a.c.a.d {
    final HomeSearchResultActivity activity;

    SearchResultCallback(HomeSearchResultActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void a(com.b.a.b.b error, String msg) {
        Log.v(this.activity.tag, "onFailure  " + msg);
        this.activity.dismissProgress();
        this.activity.showToast(this.activity.getResources().getString(R.string.servererror));
        // back to the last page shown, so the next load-more asks for the page that failed
        this.activity.pageIndex = Math.max(this.activity.items.size() - 1, 0) / this.activity.pageSize;
        ListViewRefresher.refreshListView(this.activity.resultList);
    }

    @Override
    public void a(com.b.a.c.h response) {
        int state;
        this.activity.dismissProgress();
        String json = (String) response.a;
        try {
            Log.v(this.activity.tag, "onSuccess    result  " + json);
            // An empty body only dismisses the progress indicator.
            if (!TextUtils.isEmpty(json)) {
                JSONObject root = new JSONObject(json);
                // getInt and getString throw JSONException if state or message is missing, which
                // lands in the catch below.
                state = root.getInt("state");
                String message = root.getString("message");
                List<Product> pros = new ArrayList<Product>();
                if (state == 1) {
                    JSONArray data = root.getJSONArray("data");
                    // Every field is read with getString, so one item missing any key ends the
                    // whole page in the catch.
                    for (int k = 0; k < data.length(); k++) {
                        JSONObject item = data.getJSONObject(k);
                        String productId = item.getString("product_id");
                        String productName = item.getString("productName");
                        String model = item.getString("model");
                        String status = item.getString("status");
                        String qty = item.getString("qty");
                        String availability = item.getString("availability");
                        String price = item.getString("price");
                        String set = item.getString("set");
                        String type = item.getString("type");
                        String image = item.getString("image");
                        String smallImage = item.getString("smallimage");
                        String thumbnailImage = item.getString("Thumbnailimage");
                        String background = item.getString("background");
                        String specialPrice = item.getString("special_price");
                        Product product = new Product(productId, productName, model, status, qty, availability, price, set, type, image, smallImage, thumbnailImage, background, specialPrice);
                        pros.add(product);
                    }
                }
                // With pageSize 10, a page of 7 turns load-more off and a page of 10 leaves it on.
                if (state == 1) {
                    // A short page means there is nothing more to load
                    if (pros.size() < this.activity.pageSize)
                        this.activity.resultList.setPullLoadEnable(false);
                    else
                        this.activity.resultList.setPullLoadEnable(true);
                    // Page 0 swaps in the new list object and later pages append; the adapter
                    // reads activity.items on each call, so it sees either.
                    if (this.activity.pageIndex == 0)
                        this.activity.items = pros;
                    else
                        this.activity.items.addAll(pros);
                    this.activity.adapter.notifyDataSetChanged();
                } else {
                    this.activity.showToast(message);
                }
                ListViewRefresher.refreshListView(this.activity.resultList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.showToast(this.activity.getResources().getString(R.string.servererror));
            ListViewRefresher.refreshListView(this.activity.resultList);
        }
    }
}
