/*
 * Runs on the UI thread after the cart count refresh and tells the activity to redraw that count.
 */
package com.talmevan.lts.activity;

class RefreshInformationTask implements Runnable{

    final LoadInformationTask task;

    RefreshInformationTask(LoadInformationTask loadInformationTask){
        task = loadInformationTask;
    }

    @Override
    public void run() {
        task.activity.updateCartCount();
    }

}
