/*
 * Handles the No button of the clear-cart confirmation by closing the dialog, so the cart is left
 * unchanged.
 */
package com.talmevan.lts.activity;

import android.content.DialogInterface;

class CancelClearClickListener implements DialogInterface.OnClickListener {

	final ClearCartClickListener parent;

	CancelClearClickListener(ClearCartClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
