/*
 * Does the server part of clearing the cart. run logs the stored customer id and asks the server
 * to clear the cart. It then posts the returned map to the UI thread, where
 * ClearCartResultRunnable applies it to the fragment.
 */
package com.talmevan.lts.fragment;

import android.util.Log;

import com.talmevan.lts.api.ServerApi;
import com.talmevan.lts.util.PrefsUtil;

import java.util.Map;

class ClearCartTask implements Runnable {

    final CartFragment fragment;

    ClearCartTask(CartFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {

        Log.v("MainCartFragment", "customerid  " +PrefsUtil.getCustomerId(fragment.activity));

        final Map mapReturn = ServerApi.clearCart(fragment.activity);
        fragment.activity.runOnUiThread(new ClearCartResultRunnable(this, mapReturn));
    }
}
