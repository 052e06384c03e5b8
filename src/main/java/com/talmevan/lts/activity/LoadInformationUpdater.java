/*
 * Applies the order-count result on the UI thread; an empty map leaves the displayed count
 * unchanged.
 */
package com.talmevan.lts.activity;

import java.util.Map;

class LoadInformationUpdater implements Runnable{

    final LoadInformationTask task;

    final Map result;

    LoadInformationUpdater(LoadInformationTask loadInformationTask, Map map){
        task = loadInformationTask;
        result = map;
    }

    @Override
    public void run() {
        if (result.size() > 0){
            task.activity.updateOrderCount();
        }
    }

}
