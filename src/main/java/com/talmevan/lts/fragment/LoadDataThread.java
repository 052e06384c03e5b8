package com.talmevan.lts.fragment;

import com.talmevan.lts.api.ServerApi;

/**
 * Calls autoLogin off the main thread, then posts ShowLoadingTask back onto it.
 */
class LoadDataThread extends Thread {
    final CartFragment host;
    LoadDataThread(CartFragment cartFragment) {
        host = cartFragment;
    }


    @Override
    public void run() {
        ServerApi.autoLogin(host.activity);
        host.activity.runOnUiThread(new ShowLoadingTask(this));
    }
}
