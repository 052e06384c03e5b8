/*
 * Does the server part of loading the cart. run fetches the cart items as a map and posts it to
 * the UI thread, where LoadCartResultRunnable applies it to the fragment.
 */
package com.talmevan.lts.fragment;

import java.util.Map;

import com.talmevan.lts.api.ServerApi;

class LoadCartTask implements Runnable {
    final CartFragment fragment;

    LoadCartTask(CartFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final Map mapReturn = ServerApi.getCartItems(fragment.activity);
        fragment.activity.runOnUiThread(new LoadCartResultRunnable(this, mapReturn));
    }
}
