/*
 * Runs off the UI thread. It fetches the order count and posts LoadInformationUpdater, then
 * refreshes the cart count and posts RefreshInformationTask.
 */
package com.talmevan.lts.activity;

import com.talmevan.lts.api.ServerApi;

import java.util.Map;

class LoadInformationTask implements Runnable{

    final MyInformation activity;

    LoadInformationTask(MyInformation myInformation){
        activity = myInformation;
    }

    @Override
    public void run() {
        Map result = ServerApi.getOrderCount(activity.activity);
        activity.activity.runOnUiThread(new LoadInformationUpdater(this, result));

        // The order-count update is posted before this request starts.
        ServerApi.refreshCartCount(activity.activity);
        activity.activity.runOnUiThread(new RefreshInformationTask(this));
    }

}
