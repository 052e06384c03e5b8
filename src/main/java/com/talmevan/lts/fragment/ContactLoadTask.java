/*
 * Runs on a worker thread: fetches the server config map, then posts it to the UI thread for
 * ContactLoadCallback to handle.
 */
package com.talmevan.lts.fragment;

import com.talmevan.lts.api.ServerApi;

import java.util.Map;

class ContactLoadTask implements Runnable {
    final ContactFragment fragment;

    ContactLoadTask(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Map contactMap = ServerApi.syncConfig(fragment.activity);
        fragment.activity.runOnUiThread(new ContactLoadCallback(this, contactMap));
    }
}
