/*
 * Shows the customer's orders with status "pending" as a paged list with pull-to-refresh and
 * load-more. loadOrders builds a request from pageIndex, pageSize and the stored email and
 * customer id. PendingPaymentOrdersCallback writes the answer back into the orders, adapter and
 * list view held here, and PendingPaymentOrdersListener sets pageIndex before each load. onCreate
 * has to run before onCreateView, because the list view is given the adapter built there.
 */
package com.talmevan.lts.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talmevan.lts.R;
import com.talmevan.lts.adapter.OrderListAdapter;
import com.talmevan.lts.api.HttpClient;
import com.talmevan.lts.model.Order;
import com.talmevan.lts.ui.XListView;
import com.talmevan.lts.util.ListViewRefresher;
import com.talmevan.lts.util.NetworkUtil;
import com.talmevan.lts.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class PendingPaymentOrdersFragment extends android.support.v4.app.Fragment {

    View rootView;
    XListView listView;
    OrderListAdapter adapter;

    /**
     * Starts as the adapter's data. A page-1 answer replaces it with a new list, which is also
     * handed to the adapter.
     */
    List<Order> orders = new ArrayList<Order>();
    /**
     * Counts from 1 and names the next page to request. It is pulled back by loadOrders and the
     * callback when a load fails.
     */
    int pageIndex = 1;
    /**
     * Used both as the page size sent to the server and as the full-page test that keeps load-more
     * on.
     */
    int pageSize = 10;

    /**
     * Without a network no request is made: the list's refresh state is reset and the page index
     * goes back to the last page shown. pageIndex is read here, so callers set it before calling.
     */
    final void loadOrders(){

        if(!NetworkUtil.isNetworkAvailable(getActivity())){
            pageIndex = Math.max(adapter.getCount() - 1, 0) / pageSize + 1;
            ListViewRefresher.refreshListView(listView);
        }else {
            String email = PrefsUtil.getEmail(getActivity());
            String customerId = PrefsUtil.getCustomerId(getActivity());

            // Email and customer id are URI-encoded so that characters such as "@" or "&" cannot
            // break the query. For example, page 3 sends pageindex=3&pagesize=10.
            String url = "https://mobile.shop.example/api2/orders/list?customeremail="+Uri.encode(email)+"&pageindex="+pageIndex+"&pagesize="+pageSize+"&customerid="+Uri.encode(customerId)+"&orderstatus=pending";
            Log.v("MyOrdersPendingPayment", "url  " + url);
            // Creating the callback here makes it record the same pageIndex that this URL carries.
            HttpClient.request(com.b.a.c.b.d.GET, url, null, new PendingPaymentOrdersCallback(this));
        }
    }

    private void initListView(){
        listView = (XListView)rootView.findViewById(R.id.myordersall_xlist);
        // Load-more is off at first and only turned on by a full page from the server.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new PendingPaymentOrdersListener(this));
        listView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated and the first load started only once. Later calls return the same
        // view with its list and adapter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.myordersall, container, false);
            initListView();
            loadOrders();
        }

        // the cached view is detached from its old parent before it is returned again
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        adapter = new OrderListAdapter(orders, getActivity());
        super.onCreate(savedInstanceState);
    }
}
