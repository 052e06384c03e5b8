package com.talmevan.lts.activity;

import com.talmevan.lts.api.ServerApi;

import java.util.Map;

class OrderLoadTask implements Runnable{

    final OrderListReceiver receiver;

    OrderLoadTask(OrderListReceiver orderListReceiver){
        receiver = orderListReceiver;
    }

    @Override
    public void run() {
        // The static flag is checked and set in one step and held for the whole sync, so a run that
        // starts meanwhile skips the request instead of syncing twice.
        if (MainActivity.categorySyncRunning.compareAndSet(false, true)) {
            Map result = ServerApi.syncCategories(receiver.activity);
            // Views may only be touched on the UI thread, so the result map is posted there.
            receiver.activity.runOnUiThread(new OrderListUpdater(this, result));
            MainActivity.categorySyncRunning.set(false);
        }
    }

}
