/*
 * Shows the shopping cart list with a footer of selected totals, and starts background tasks that
 * load, update, delete, clear and order cart items. Each network action first checks connectivity
 * and only shows a toast when offline; otherwise it starts a new thread running a task that
 * receives this fragment. updateTotals turns the items list into the selected id, quantity and sku
 * arrays, the footer text and ContextUtil.cartCount, so it must run after any change to the items
 * or their selection. onCreateView has to run before any handler, because it sets the activity,
 * adapter and views that the handlers use.
 */
package com.talmevan.lts.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.roamer.slidelistview.SlideListView;
import com.talmevan.lts.R;
import com.talmevan.lts.activity.MyMessage;
import com.talmevan.lts.broadcast.BroadcastActions;
import com.talmevan.lts.model.CartItem;
import com.talmevan.lts.util.ContextUtil;
import com.talmevan.lts.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class CartFragment extends Fragment implements View.OnClickListener {

	View rootView;
	Activity activity;
	/**
	 * CartItem objects shown by the adapter; updateTotals and resetCart read and change this list.
	 */
	List items = new ArrayList();
	CartAdapter adapter;
	SlideListView listView;
	int itemsCount = 0;
	int itemsQuantity = 0;
	double selectedTotal = 0.0d;
	/**
	 * Rebuilt together by updateTotals: index i in the id, quantity and sku arrays always refers
	 * to the same selected item.
	 */
	JSONArray selectedExtras = new JSONArray();
	JSONArray selectedIds = new JSONArray();
	JSONArray selectedQuantities = new JSONArray();
	TextView clearButton;
	TextView createOrderButton;
	TextView selectedCountView;
	SwipeRefreshLayout refreshLayout;
	ImageView openDrawerButton;
	ImageView selectAllButton;
	String cartId;
	TextView totalPriceView ;
	String storeId;
	

	private class ClearCartClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			CartFragment.this.clearCart();
		}

	}

	/**
	 * A pull-to-refresh loads with showMessage false, so no loading text is requested.
	 */
	private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh() {
			CartFragment.this.loadData(false);
		}

	}

	private class SelectAllClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Selects every item unless all are selected already, in which case it clears them all.
			boolean select = false;
			Iterator iterator = items.iterator();
			while (iterator.hasNext()) {
				if (!((CartItem) iterator.next()).isSelected()) {
					select = true;
				}
			}

			iterator = items.iterator();

			while (iterator.hasNext()) {
				CartItem item = (CartItem) iterator.next();
				item.setSelected(select);
			}

			// Totals are recomputed before the adapter redraws, so the footer matches the new
			// selection.
			updateTotals();
			onDataChanged();
			adapter.notifyDataSetChanged();
		}

	}
	
	private class BroadcastClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setAction(BroadcastActions.openDrawerAction);
			activity.sendBroadcast(intent);
		}

	}

	/**
	 * Starts CreateOrderRequest on a new thread so the network call stays off the UI thread.
	 */
	final void createOrder() {
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			showToast(getResources().getString(R.string.pleasechecknetwork));
		} else {
			showMessage("Creating order...");
			new Thread(new CreateOrderRequest(this)).start();
		}
	}
	
	private class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			CartFragment.this.createOrder();
		}

	}

	/**
	 * Passes the row position, item id and new quantity to UpdateCartRequest on a new thread; the
	 * items list itself is not changed here.
	 */
	final void startRequest(int position, String itemId, int quantity) {
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			showToast(getResources().getString(R.string.pleasechecknetwork));
		} else {
			new Thread(new UpdateCartRequest(this, itemId, quantity, position)).start();
		}
	}

	void loadData(boolean showMessage) {
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			showToast(getResources().getString(R.string.pleasechecknetwork));
		} else {
			if (showMessage) {
				showMessage("Loading...");
			}

			try {
				new Thread(new LoadCartTask(this)).start();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Runs right after the thread starts, not when loading ends, so the swipe spinner
			// stops before the data arrives.
			refreshLayout.setRefreshing(false);
		}
	}

	final void onDataChanged() {
	}

	/**
	 * The showMessage flag is also passed to DeleteCartRequest along with jsonArray.
	 */
	final void deleteItems(boolean showMessage, JSONArray jsonArray) {
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			showToast(getResources().getString(R.string.pleasechecknetwork));
		} else {
			if (showMessage) {
				showMessage("Deleting...");
			}

			new Thread(new DeleteCartRequest(this, jsonArray, showMessage)).start();
		}

	}

	final void refreshData() {
		// A null sessionCookie routes through LoadDataThread instead of loading the cart directly.
		if (ContextUtil.sessionCookie == null) {
			new LoadDataThread(this).start();
		} else {
			loadData(true);
		}
	}

	/**
	 * Example: item A with quantity 2, price "3.50" and selected, plus item B with quantity 1 and
	 * unselected, give a total of 7.0, a selected count of 2, ids holding only A, and cartCount 3.
	 */
	final void updateTotals() {
		double totalPrice = 0;
		int totalQuantity = 0;
		int selectedQuantity = 0;
		this.selectedIds = new JSONArray();
		this.selectedQuantities = new JSONArray();
		this.selectedExtras = new JSONArray();

		CartItem item;
		// totalQuantity is added in the update clause, so it counts every item, selected or not,
		// for ContextUtil.cartCount.
		for (Iterator iterator = this.items.iterator(); iterator.hasNext(); totalQuantity = item.getQuantity() + totalQuantity) {
			item = (CartItem) iterator.next();
			if (item.isSelected()) {
				selectedQuantity += item.getQuantity();
				// Each selected item's price must parse as a double; a malformed or null price
				// throws here and the footer is left as it was.
				totalPrice += item.getQuantity() * Double.parseDouble(item.getPrice());
				this.selectedIds.put(item.getItemId());
				this.selectedQuantities.put(item.getQuantity());
				this.selectedExtras.put(item.getSku());
			}
		}

		// The select-all icon shows checked when any item is selected, not only when all are.
		if (selectedQuantity > 0) {
			this.selectAllButton.setImageResource(R.drawable.kuang_on);
		} else {
			this.selectAllButton.setImageResource(R.drawable.kuang);
		}

		// The order button is clickable only for a positive total, so selecting only zero-priced
		// items leaves it unclickable.
		if (totalPrice > 0.0d) {
			this.createOrderButton.setClickable(true);
		} else {
			this.createOrderButton.setClickable(false);
		}

		// With the example above this prints "$7.00", and the count below shows "2".
		this.totalPriceView.setText(String.format("$%.2f", totalPrice));
		this.selectedCountView.setText(Integer.toString(selectedQuantity));
		ContextUtil.cartCount = totalQuantity;
	}

	private void initViews() {
		this.listView = (SlideListView) rootView.findViewById(R.id.mycartlistview);
		// adapter must already exist; onCreateView creates it just before calling this method.
		this.listView.setAdapter(adapter);
		this.openDrawerButton = (ImageView) rootView.findViewById(R.id.mycart_open_drawer);
		this.openDrawerButton.setOnClickListener(new BroadcastClickListener());
		this.rootView.findViewById(R.id.main_account_mymsg).setOnClickListener(this);
		this.selectAllButton = (ImageView) this.rootView.findViewById(R.id.mycart_selected);
		this.selectAllButton.setOnClickListener(new com.talmevan.lts.fragment.SelectAllClickListener(this));
		this.selectedCountView = ((TextView) rootView.findViewById(R.id.mycart_selelctcount));		
		this.totalPriceView = (TextView) rootView.findViewById(R.id.mycart_allmoney);
		this.clearButton = (TextView) this.rootView.findViewById(R.id.mycart_clear);
		this.clearButton.setOnClickListener(new ClearCartClickListener());
		this.createOrderButton = (TextView) rootView.findViewById(R.id.mycart_createorder);
		this.createOrderButton.setOnClickListener(new ButtonClickListener());
		this.refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.mycart_swiperefresh);
		this.refreshLayout.setOnRefreshListener(new RefreshListener());
	}

	final void clearCart() {
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			showToast(getResources().getString(R.string.pleasechecknetwork));
		} else {
			showMessage("Clearing...");
			new Thread(new ClearCartTask(this)).start();
		}
	}

	/**
	 * updateTotals on the emptied list already sets zero totals, the unchecked icon and
	 * cartCount 0. The lines after it repeat those values.
	 */
	void resetCart() {
		this.items.clear();
		this.updateTotals();
		this.adapter.notifyDataSetChanged();
		this.selectAllButton.setImageResource(R.drawable.kuang);
		this.selectedCountView.setText("0");
		this.totalPriceView.setText("$0.00");
	}

	public void showMessage(String message) {
	}

	// showMessage shows no progress, so there is nothing to dismiss.
	void dismissProgress() {
	}

	public void showToast(String message) {
		Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.main_account_mymsg:
			Intent intent = new Intent();
			intent.setClass(this.activity, MyMessage.class);
			startActivity(intent);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (this.rootView == null) {
			this.rootView = inflater.inflate(R.layout.mycart_fragment, container, false);
		}

		// A view can have only one parent, so the cached root is removed from its old container
		// before it is returned for reuse.
		ViewGroup parent = (ViewGroup) this.rootView.getParent();
		if (parent != null) {
			parent.removeView(this.rootView);
		}

		this.activity = getActivity();
		// A new adapter and fresh listeners are made on every call, even when the cached root view
		// is reused.
		this.adapter = new CartAdapter(this, this.activity);
		initViews();
		return this.rootView;
	}

	/**
	 * Reloads whenever the fragment is shown again after being hidden; the first display does not
	 * trigger this.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden)
			refreshData();
	}

	 
}
