/*
 * Handles the HTTP answers to PendingPaymentOrdersFragment.loadOrders. The constructor runs while
 * the request is being built, so page matches the pageindex in its URL. Whichever a method is
 * called first compares page with the fragment's current pageIndex and ignores outdated load-more
 * answers. A good response is turned from nested JSON (orders, their items, each item's images)
 * into a new list. That list sets whether load-more stays offered, and it either replaces the
 * adapter's data for page 1 or is appended for later pages. pageIndex, pageSize, adapter and
 * listView belong to the fragment and are shared with this class.
 */
package com.talmevan.lts.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.a.d;
import com.b.a.c.h;
import com.talmevan.lts.R;
import com.talmevan.lts.model.GoodImage;
import com.talmevan.lts.model.Order;
import com.talmevan.lts.model.OrderItem;
import com.talmevan.lts.util.ListViewRefresher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a pending-orders list response into Order objects and pages them into the fragment's list.
 * Every branch below but a dropped answer ends by resetting the list view's refresh state.
 */
class PendingPaymentOrdersCallback extends d {

    final PendingPaymentOrdersFragment fragment;
    // the page this request asks for, read when loadOrders makes it
    final int page;

    PendingPaymentOrdersCallback(PendingPaymentOrdersFragment fragment){
        this.fragment = fragment;
        this.page = fragment.pageIndex;
    }

    @Override
    public void a(b error, String msg) {
        // A load-more that a later refresh has replaced is dropped. Else the failure is told, and the
        // page index goes back to the last page shown, so that the next load-more asks for the page
        // after it.
        if(page > fragment.pageIndex){
            return;
        }
        // A page below pageIndex means the index has moved on since this request. It is not
        // touched then; only the toast and the refresh reset run.
        if(page == fragment.pageIndex){
            // Example with pageSize 10: 25 orders shown give (25 - 1) / 10 + 1 = 3, the page
            // holding orders 21 to 25. 20 orders give 2, and 0 give 1.
            fragment.pageIndex = Math.max(fragment.adapter.getCount() - 1, 0) / fragment.pageSize + 1;
        }
        Toast.makeText(fragment.listView.getContext(), R.string.servererror, Toast.LENGTH_SHORT).show();
        ListViewRefresher.refreshListView(fragment.listView);
    }

    @Override
    public void a(h stringResponse) {

        // A load-more answered after a later refresh started over at page 1 is dropped.
        if(page > fragment.pageIndex){
            // Example: a load-more for page 3 is pending when a refresh sets pageIndex to 1. The
            // page 3 answer then has 3 > 1 and is discarded without a log line.
            return;
        }

        String JsonStr = (String) stringResponse.a;
        // An empty body only ends the refresh, leaving the list and pageIndex as they were.
        if(TextUtils.isEmpty(JsonStr)){
            ListViewRefresher.refreshListView(fragment.listView);
        }else {
            try {
                // Any missing key or wrong type below throws JSONException and stops the parse. A
                // single bad order thus leaves the shown list unchanged.
                JSONObject json = new JSONObject(JsonStr);
                String reasonState = json.getString("state");
                // Only a state of "1" brings orders. Any other state just ends the refresh and
                // keeps the current list.
                if(reasonState.equalsIgnoreCase("1")){
                    List<Order> lst = new ArrayList<>();
                    JSONArray array = json.getJSONArray("data");
                    for(int i =0; i<array.length(); i++){
                        JSONObject obj = array.getJSONObject(i);

                        String orderId = obj.getString("OrderId");
                        String incrementId = obj.getString("IncrementId");
                        String state = obj.getString("State");
                        String status = obj.getString("Status");
                        String createdAt = obj.getString("CreatedAt");
                        String updatedAt = obj.getString("UpdatedAt");
                        String totalItemCount = obj.getString("TotalItemCount");
                        String customerId = obj.getString("CustomerId");
                        String customerEmail = obj.getString("CustomerEmail");
                        String customerName = obj.getString("CustomerName");

                        List<OrderItem> items = new ArrayList<OrderItem>();
                        JSONArray orderItemArray = obj.getJSONArray("items");
                        for(int m=0;m <orderItemArray.length(); m++){
                            JSONObject orderItemObj = orderItemArray.getJSONObject(m);

                            // fields that are JSON null stay empty
                            String itemProductId = "";
                            String itemProductName = "";
                            String itemModel = "";
                            if(orderItemObj.toString().contains("ProductId\":null") != true){
                                itemProductId = orderItemObj.getString("ProductId");
                            }
                            if(orderItemObj.toString().contains("ProductName\":null") != true){
                                itemProductName = orderItemObj.getString("ProductName");
                            }
                            if(orderItemObj.toString().contains("model\":null") != true){
                                itemModel = orderItemObj.getString("model");
                            }
                            // These three keys have no null test, so an item lacking any of them
                            // fails the whole response through the catch.
                            String itemPrice = orderItemObj.getString("Price");
                            String itemQty = orderItemObj.getString("Qty");
                            String itemRowTotal = orderItemObj.getString("RowTotal");

                            List<GoodImage> itemImages = new ArrayList<GoodImage>();
                            // Each item must carry an images array. When it is empty, the item
                            // simply has no images.
                            JSONArray imageArray = orderItemObj.getJSONArray("images");
                            for(int n=0; n<imageArray.length(); n++){
                                JSONObject imageObj = imageArray.getJSONObject(n);
                                String imageId = imageObj.getString("id");
                                String imageUrl = imageObj.getString("url");
                                GoodImage img = new GoodImage(imageId, imageUrl);
                                itemImages.add(img);
                            }

                            OrderItem item = new OrderItem(itemProductId, itemProductName, itemModel, itemPrice, itemQty, itemRowTotal, itemImages);
                            items.add(item);
                        }

                        Order order = new Order(orderId, incrementId, state, status, createdAt, updatedAt, totalItemCount, customerId, customerEmail, customerName, items);
                        lst.add(order);
                    }

                    // A page shorter than pageSize is taken as the last one. For example, 6 of 10
                    // turn load-more off, while a full 10 keep it on. If no more exist, the next
                    // load-more returns 0 orders and turns it off then.
                    if(lst.size() < fragment.pageSize){
                        fragment.listView.setPullLoadEnable(false);
                    }else {
                        fragment.listView.setPullLoadEnable(true);
                    }

                    // Page 1 replaces the list, as on refresh or first load. Later pages append to
                    // that list, which the fragment and the adapter share.
                    if(page == 1){
                        fragment.orders = lst;
                        fragment.adapter.setOrders( lst );
                    }else {
                        fragment.adapter.addOrders( lst );
                    }
                    // Runs after either branch, so the list redraws after a replace as well as
                    // after an append.
                    fragment.adapter.notifyDataSetChanged();
                    ListViewRefresher.refreshListView( fragment.listView );
                }else {
                    ListViewRefresher.refreshListView( fragment.listView );
                }
            } catch (JSONException e) {
                // Even a parse failure resets the refresh state, so the pull indicator does not
                // stay showing. pageIndex keeps the page just requested.
                ListViewRefresher.refreshListView( fragment.listView );
                e.printStackTrace();
            }
        }

        // Logged for each answer that was not dropped, whether empty, non-"1" or unparsable.
        Log.v("MyOrdersPendingPayment", "returnStr  " + JsonStr);
    }
}
