/*
 * Handles the dialog's cancel button by only dismissing the dialog, so the cart is left as it is.
 */
package com.talmevan.lts.fragment;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener{
	final ClearCartClickListener listener;

	DismissListener(ClearCartClickListener clearcartclicklistener){
		this.listener = clearcartclicklistener;
	}
	
	public void onClick(DialogInterface dialog, int which){
		dialog.dismiss();
	}
}
