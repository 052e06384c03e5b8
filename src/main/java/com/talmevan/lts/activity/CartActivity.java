/*
 * Shows the shopping cart in a SlideListView and keeps the selection totals in step with the item
 * list. Each network action (load, update, delete, clear and create order) shows a toast when
 * offline. Otherwise it starts a new thread running a Runnable that receives this activity.
 * cartItems and the three selected-item arrays are shared with those runnables and with
 * CartAdapter. refreshTotals rebuilds the totals and the arrays from cartItems whenever the list
 * or a selection changes.
 */
package com.talmevan.lts.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.roamer.slidelistview.SlideListView;
import com.talmevan.lts.R;
import com.talmevan.lts.model.CartItem;
import com.talmevan.lts.util.ContextUtil;
import com.talmevan.lts.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class CartActivity extends BaseActivity implements View.OnClickListener {
	CartAdapter cartAdapter;
	SlideListView cartListView;
	ImageView backButton;
	ImageView selectAllButton;
	TextView selectedCountView;
	TextView totalPriceView;
	TextView clearButton;
	TextView createOrderButton;

	String TAG = "CartActivity";
	String storeId;
	String cartId;
	/**
	 * Backing list for cartAdapter. After changing it, call refreshTotals and
	 * notifyDataSetChanged, as resetCart does.
	 */
	List cartItems = new ArrayList();
	int itemCount = 0;
	int selectedQuantity = 0;
	/**
	 * Parallel arrays rebuilt by refreshTotals: entry i of selectedSkus, selectedQuantities and
	 * selectedItemIds all describe the same selected item.
	 */
	JSONArray selectedSkus = new JSONArray();
	JSONArray selectedQuantities = new JSONArray();
	JSONArray selectedItemIds = new JSONArray();
	double selectedTotal = 0;

	/**
	 * Sends the new quantity for the item with this ID, and its list position, to
	 * UpdateItemRunnable. No progress message is shown for this update.
	 */
	void updateCart(final int position, final String id, final int quantity) {
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			showToast(getResources().getString(R.string.pleasechecknetwork));
		} else {
			new Thread(new UpdateItemRunnable(this, id, quantity, position)).start();
		}
	}

	/**
	 * showDeleteMessage controls the progress message here and is also passed to
	 * RemoveItemsRunnable with the item ID and position.
	 */
	void deleteCartItem(final boolean showDeleteMessage, final int positionIndex, final String itemId) {
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			showToast(getResources().getString(R.string.pleasechecknetwork));
		} else {
			if (showDeleteMessage) {
				showProgress("Deleting...");
			}
			new Thread(new RemoveItemsRunnable(this, itemId, showDeleteMessage, positionIndex)).start();
		}
	}

	/**
	 * Thread creation and start are wrapped so that a failure there is only printed and the screen
	 * stays open.
	 */
	void loadCart(boolean showLoadingMessage) {
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			showToast(getResources().getString(R.string.pleasechecknetwork));
		} else {
			if (showLoadingMessage) {
				showProgress("Loading...");
			}
			try {
				new Thread(new LoadCartRunnable(this)).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Recomputes the selected count and price and collects the selected items for ordering
	final void refreshTotals() {

		double totalPrice = 0;
		int totalQty = 0;
		int selectedCount = 0;
		this.selectedItemIds = new JSONArray();
		this.selectedQuantities = new JSONArray();
		this.selectedSkus = new JSONArray();

		CartItem cartItem;
		for (Iterator cartItemIter = this.cartItems.iterator(); cartItemIter
				.hasNext(); ) {
			cartItem = (CartItem) cartItemIter.next();
			// totalQty counts every item, selected or not, and is published as cartCount.
			// selectedCount counts selected items only.
			totalQty += cartItem.getQuantity();
			if (cartItem.isSelected()) {
				selectedCount += cartItem.getQuantity();
				// A price of "12.50" with quantity 3 adds 37.50 to the total and 3 to
				// selectedCount. A price that is not numeric throws NumberFormatException.
				double itemPrice = Double.parseDouble(cartItem.getPrice()) * cartItem
						.getQuantity();
				totalPrice += itemPrice;
				this.selectedItemIds.put(cartItem.getItemId());
				this.selectedQuantities.put(cartItem.getQuantity());
				this.selectedSkus.put(cartItem.getSku());
			}
		}


		// The select-all icon turns on when any item is selected, not only when all are. For
		// example, one of three items selected still shows the on icon.
		if (selectedCount > 0) {
			this.selectAllButton.setImageResource(R.drawable.kuang_on);
		} else {
			this.selectAllButton.setImageResource(R.drawable.kuang);
		}

		// Checkout is clickable only when the selected total is above zero. Selected items priced
		// "0" leave it unclickable.
		if (totalPrice > 0) {
			this.createOrderButton.setClickable(true);
		} else {
			this.createOrderButton.setClickable(false);
		}


		// A total of 37.5 is shown as "$37.50".
		this.totalPriceView.setText(String.format("$%.2f", totalPrice));
		this.selectedCountView.setText(Integer.toString(selectedCount));

		ContextUtil.cartCount = totalQty;
	}

	private void initViews() {
		this.backButton = (ImageView) findViewById(R.id.mycart_back);
		this.backButton.setOnClickListener(this);
		this.cartListView = (SlideListView) findViewById(R.id.mycartlistview);
		this.cartListView.setAdapter(this.cartAdapter);
		this.selectAllButton = (ImageView) findViewById(R.id.mycart_isselelct);
		this.selectAllButton.setOnClickListener(new SelectAllClickListener(this));
		this.selectedCountView = (TextView) findViewById(R.id.mycart_selelctcount);
		this.totalPriceView = (TextView) findViewById(R.id.mycart_allmoney);
		this.clearButton = (TextView) findViewById(R.id.mycart_clear);
		this.clearButton.setOnClickListener(new ClearCartClickListener(this));
		this.createOrderButton = (TextView) findViewById(R.id.mycart_createorder);
		this.createOrderButton.setOnClickListener(new CheckoutClickListener(this));
	}

	final void createOrder() {
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			showToast(getResources().getString(R.string.pleasechecknetwork));
		} else {
			showProgress("Creating order...");
			new Thread(new CreateOrderRunnable(this)).start();
		}
	}

	final void clearCart() {
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			showToast(getResources().getString(R.string.pleasechecknetwork));
		} else {
			showProgress("Clearing...");
			new Thread(new ClearCartRunnable(this)).start();
		}
	}

	/**
	 * On an empty list, refreshTotals already gives "$0.00", "0", the unselected icon and a
	 * cartCount of 0.
	 */
	void resetCart() {
		this.cartItems.clear();
		refreshTotals();
		this.cartAdapter.notifyDataSetChanged();
		this.selectAllButton.setImageResource(R.drawable.kuang);
		this.selectedCountView.setText("0");
		this.totalPriceView.setText("$0.00");
	}

	/**
	 * Only the back button's ID closes the screen; any other ID does nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.mycart_back: {
				this.finish();
			}
			default: {}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter must exist before initViews, which hands it to the list view.
		this.cartAdapter = new CartAdapter(this, this);
		setContentView(R.layout.mycart);
		initViews();
		// Without sessionCookie, CartRefreshThread runs first. Otherwise the cart is loaded directly.
		if (ContextUtil.sessionCookie == null) {
			showProgress("Loading...");
			new CartRefreshThread(this).start();
		} else {
			loadCart(true);
		}
	}

	/**
	 * onResume also runs right after onCreate. So when a session cookie exists, loadCart is called
	 * twice on startup, once from each method.
	 */
	protected void onResume() {
		super.onResume();
		loadCart(true);
	}
}
