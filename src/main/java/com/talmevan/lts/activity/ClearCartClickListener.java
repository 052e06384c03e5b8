/*
 * Asks before clearing the cart. A click shows a Yes/No alert, where Yes goes to
 * ConfirmClearClickListener, which calls clearCart, and No only closes the alert. Both listeners
 * receive this object so they can reach the activity.
 */
package com.talmevan.lts.activity;

import android.app.AlertDialog;
import android.view.View;

class ClearCartClickListener implements View.OnClickListener {

	final CartActivity activity;

	ClearCartClickListener(CartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		new AlertDialog.Builder(this.activity,
				android.R.style.Theme_Material_Light_Dialog_Alert).setTitle("Clear Cart")
				.setMessage("Are you sure want to clear cart?")
				.setPositiveButton("Yes", new ConfirmClearClickListener(this))
				.setNegativeButton("No", new CancelClearClickListener(this))
				.show();
	}
}
