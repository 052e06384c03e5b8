package com.talmevan.lts.fragment;

import android.widget.Toast;

import com.talmevan.lts.R;
import com.talmevan.lts.util.ListViewRefresher;

import java.util.Map;

class ContactLoadCallback implements Runnable {
    final ContactLoadTask task;
    final Map contactMap;

    ContactLoadCallback(ContactLoadTask task, Map contactMap) {
        this.task = task;
        this.contactMap = contactMap;
    }

    @Override
    public void run() {
        // An empty map counts as failure. Otherwise contacts are reread from the local table, not
        // from the map.
        if (contactMap.size() == 0) {
            Toast.makeText(task.fragment.activity, task.fragment.getResources()
                    .getString(R.string.loadingcontractfail), Toast.LENGTH_SHORT).show();
        } else {
            task.fragment.updateAdapter();
        }
        // Runs on both the failure and success paths.
        ListViewRefresher.refreshListView(task.fragment.listView);
    }
}
