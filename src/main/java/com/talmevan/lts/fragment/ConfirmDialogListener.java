/*
 * Handles the dialog's confirm button by closing the dialog first and then clearing the cart
 * through the fragment that the ClearCartClickListener holds.
 */
package com.talmevan.lts.fragment;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

	final ClearCartClickListener listener;
	
	ConfirmDialogListener(ClearCartClickListener clearcartclicklistener){
		this.listener = clearcartclicklistener;
	}
	
	public void onClick(DialogInterface dialog, int which){
		dialog.dismiss();
		listener.fragment.clearCart();
	}
}
