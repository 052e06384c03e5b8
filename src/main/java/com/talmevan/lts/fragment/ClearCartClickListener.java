/*
 * Puts a confirmation step in front of clearing the cart. A click only shows a Yes/No alert
 * dialog, and the listener on the chosen button decides what follows. Both listeners get this
 * object, through which they reach the fragment.
 */
package com.talmevan.lts.fragment;

import android.app.AlertDialog;
import android.view.View;

class ClearCartClickListener implements View.OnClickListener {

    final CartFragment fragment;

    ClearCartClickListener(CartFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(fragment.activity, android.R.style.Theme_Material_Light_Dialog_Alert)
            .setTitle("Clear Cart")
            .setMessage("Are you sure want to clear cart?")
            .setPositiveButton("Yes", new ConfirmDialogListener(this))
            .setNegativeButton("No", new DismissListener(this))
            .show();
    }
}
