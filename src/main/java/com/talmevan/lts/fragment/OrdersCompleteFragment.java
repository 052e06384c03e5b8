/*
 * Shows a paged list of the stored customer's orders, filtered to the complete status, in the same
 * layout and list id as the all-orders screen. loadOrders builds the request from the stored email
 * and customer id, pageIndex and pageSize, and passes the reply to CompleteOrdersCallback together
 * with this fragment. OrdersCompleteRefreshListener resets or advances pageIndex before each
 * reload. These classes share pageIndex, orders, adapter and listView through package-private
 * fields.
 */
package com.talmevan.lts.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talmevan.lts.R;
import com.talmevan.lts.ui.XListView;
import com.talmevan.lts.adapter.OrderListAdapter;
import com.talmevan.lts.api.HttpClient;
import com.talmevan.lts.util.ListViewRefresher;
import com.talmevan.lts.util.NetworkUtil;
import com.talmevan.lts.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class OrdersCompleteFragment extends Fragment {
	View rootView;

	// xlistview
	XListView listView;
	OrderListAdapter adapter;
	List orders = new ArrayList(); // 订单列表
	// page
	int pageIndex = 1;
	int pageSize = 10;

	final void loadOrders() {
		if (!NetworkUtil.isNetworkAvailable(this.getActivity())) { // 网络不可用
			// back to the last page shown, after a load-more or a refresh
			pageIndex = Math.max(adapter.getCount() - 1, 0) / pageSize + 1;
			ListViewRefresher.refreshListView(listView);
		} else { // 可用
			String memberEmail = PrefsUtil.getEmail(this.getActivity());
			String memberID = PrefsUtil.getCustomerId(this.getActivity());
			String url = "http://mobile.shop.example/api2/orders/list?customeremail="
					+ Uri.encode(memberEmail)
					+ "&pageindex="
					+ pageIndex
					+ "&pagesize="
					+ pageSize
					+ "&customerid="
					+ Uri.encode(memberID)
					+ "&orderstatus=complete";
			Log.v("MyOrdersComplete", "url  " + url);

			HttpClient.request(com.b.a.c.b.d.GET, url, null,
					new CompleteOrdersCallback(this));
		}
	}

	// 初始化控件，设置属性
	private void initViews() {

		listView = (XListView) rootView.findViewById(R.id.myordersall_xlist);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);

		listView.setXListViewListener(new OrdersCompleteRefreshListener(this));
		listView.setAdapter(adapter);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.myordersall, container, false);
			initViews(); // 初始化控件，设置属性
			loadOrders();
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The adapter is made before the view so that initViews can attach it; it starts over the
		// still-empty orders list.
		adapter = new OrderListAdapter(orders, this.getActivity());
		super.onCreate(savedInstanceState);
	}

}
