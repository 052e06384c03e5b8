/*
 * Handles Yes on the clear-cart confirmation. It closes the dialog, then calls clearCart on the
 * activity held by the ClearCartClickListener that created it.
 */
package com.talmevan.lts.activity;

import android.content.DialogInterface;

class ConfirmClearClickListener implements DialogInterface.OnClickListener {

	final ClearCartClickListener parent;

	ConfirmClearClickListener(ClearCartClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.parent.activity.clearCart();
	}
}
