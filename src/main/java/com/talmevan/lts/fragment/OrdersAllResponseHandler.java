/*
 * Handles the reply to one order-list request made by OrdersAllFragment.loadOrders, remembering
 * which page that request asked for. Both methods drop the outcome if the fragment has since gone
 * back to a lower page. A reply with state 1 is parsed into Order objects with their items and
 * images. Those orders replace the adapter's list on page 1 and are appended on any later page.
 * State -1 sends the user to LoginActivity and closes the host activity, while the other method
 * shows the servererror string and may reset the page index.
 */
package com.talmevan.lts.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.talmevan.lts.R;
import com.talmevan.lts.activity.LoginActivity;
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
 * 访问网络返回内容处理
 */
class OrdersAllResponseHandler extends com.b.a.c.a.d {
	final OrdersAllFragment outerFragment;
	// the page this request asks for, read when loadOrders makes it
	final int page;

	OrdersAllResponseHandler(OrdersAllFragment f) {
		outerFragment = f;
		// Read here because loadOrders creates the handler right after the page index was set; the
		// fragment field may change again before the reply arrives.
		page = f.pageIndex;
	}

	@Override
	public void a(com.b.a.c.h responseInfo) {
		// a load-more answered after a later refresh started over at page 1 is dropped
		if (page > outerFragment.pageIndex) {
			// For example, a load-more for page 3 is sent, then a refresh sets pageIndex to 1;
			// when the page 3 reply comes, 3 > 1 and it is ignored.
			return;
		}
		String returnStr = (String) responseInfo.a;
		Log.v("MyOrdersAll", returnStr);

		if (TextUtils.isEmpty(returnStr)) { // 返回信息为空

			ListViewRefresher.refreshListView(outerFragment.listView);
		} else { // 返回信息不为空
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(returnStr);
				// The constructor and getString throw JSONException on bad text or a missing key,
				// so any such reply ends in the catch block below with the adapter left as it was.
				String state = jsonObject.getString("state");
				if (state.equalsIgnoreCase("1")) { // 请求成功
					List orders = new ArrayList();
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject orderjsons = jsonArray.getJSONObject(i);
						String orderId = orderjsons.getString("OrderId");
						String orderIncrementid = orderjsons
								.getString("IncrementId");
						String orderState = orderjsons.getString("State");
						String orderStatus = orderjsons.getString("Status");
						String orderCreateAt = orderjsons.getString("CreatedAt");
						String orderUpdatedAt = orderjsons
								.getString("UpdatedAt");
						String orderTotalItemCount = orderjsons
								.getString("TotalItemCount");
						String orderCustomerId = orderjsons
								.getString("CustomerId");
						String orderCustomerEmail = orderjsons
								.getString("CustomerEmail");
						String orderCustomerName = orderjsons
								.getString("CustomerName");

						List items = new ArrayList();
						JSONArray json_orderItems = orderjsons
								.getJSONArray("items");
						for (int j = 0; j < json_orderItems.length(); j++) {
							JSONObject orderItem = json_orderItems
									.getJSONObject(j);
							// 有些返回值为空，取值时要注意
							String orderitemProductId = "", orderitemProductName = "", orderitemModel = "";
							// The check searches the item's serialized JSON text, so a field whose
							// value is JSON null keeps its empty string instead of being read.
							if (!orderItem.toString().contains(
									"ProductId\":null")) {
								orderitemProductId = orderItem
										.getString("ProductId");
							}
							if (!orderItem.toString().contains(
									"ProductName\":null")) {
								orderitemProductName = orderItem
										.getString("ProductName");
							}
							if (!orderItem.toString().contains("model\":null")) {
								orderitemModel = orderItem.getString("model");
							}
							String orderitemPrice = orderItem
									.getString("Price");
							String orderitemQty = orderItem.getString("Qty");
							String orderitemRowtotal = orderItem
									.getString("RowTotal");

							List images = new ArrayList();
							JSONArray json_images = orderItem
									.getJSONArray("images");
							for (int k = 0; k < json_images.length(); k++) {
								JSONObject image = json_images.getJSONObject(k);
								String imgId = image.getString("id");
								String imgUrl = image.getString("url");
								GoodImage goodImage = new GoodImage(imgId,
										imgUrl);
								images.add(goodImage);

							}

							OrderItem item = new OrderItem(
									orderitemProductId, orderitemProductName,
									orderitemModel, orderitemPrice,
									orderitemQty, orderitemRowtotal, images);
							items.add(item);
						}

						Order order = new Order(orderId, orderIncrementid,
								orderState, orderStatus, orderCreateAt,
								orderUpdatedAt, orderTotalItemCount,
								orderCustomerId, orderCustomerEmail,
								orderCustomerName, items);
						orders.add(order);
					}

					// A short page means there is nothing more to fetch: with pageSize 10, a reply
					// of 7 orders turns load-more off, while exactly 10 leaves it on even if the
					// next page is empty.
					if (orders.size() < outerFragment.pageSize) {
						outerFragment.listView.setPullLoadEnable(false);
					} else {
						outerFragment.listView.setPullLoadEnable(true);
					}

					// 第一页，则重新赋值，不然就是增加值
					if (page == 1) {
						// Keeps the fragment's orders field naming the same list that is handed to
						// the adapter.
						outerFragment.orders = orders;
						outerFragment.adapter.setOrders(orders);
					} else {
						outerFragment.adapter.addOrders(orders);
					}

					outerFragment.adapter.notifyDataSetChanged();

					ListViewRefresher.refreshListView(outerFragment.listView);
				} else if (state.equalsIgnoreCase("-1")) { // 用户未登录

					ListViewRefresher.refreshListView(outerFragment.listView);
					Toast.makeText(
							outerFragment.getActivity(),
							outerFragment.getResources().getString(R.string.not_log_in),
							Toast.LENGTH_LONG).show();
					Intent intent = new Intent();
					intent.setClass(outerFragment.getActivity(), LoginActivity.class);
					outerFragment.startActivity(intent);
					// Finishing the host activity after starting LoginActivity takes the orders
					// screen off the back stack.
					outerFragment.getActivity().finish();

				} else { // 其他状态

					ListViewRefresher.refreshListView(outerFragment.listView);
				}

			} catch (JSONException e) {

				ListViewRefresher.refreshListView(outerFragment.listView);
				e.printStackTrace();
			}
		}
		Log.v("MyOrdersAll", "returnStr  " + returnStr);
	}

	@Override
	public void a(com.b.a.b.b exception, String message) {
		// A load-more that a later refresh has replaced is dropped. Else the failure is told, and
		// the page index goes back to the last page shown, so that the next load-more asks for
		// the page after it.
		if (page > outerFragment.pageIndex) {
			return;
		}
		// Only a failure of the latest request rolls back: with 25 rows shown and pageSize 10,
		// pageIndex becomes (25-1)/10+1 = 3, while an older refresh failing after a newer
		// load-more leaves the index alone.
		if (page == outerFragment.pageIndex) {
			outerFragment.pageIndex = Math.max(outerFragment.adapter.getCount() - 1, 0) / outerFragment.pageSize + 1;
		}
		Toast.makeText(outerFragment.listView.getContext(), R.string.servererror,
				Toast.LENGTH_SHORT).show();
		ListViewRefresher.refreshListView(outerFragment.listView);
	}

}
