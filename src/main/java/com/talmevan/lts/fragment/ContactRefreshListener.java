/*
 * Connects XListView pulls to the fragment: refresh reloads contacts, and load-more does nothing
 * since the fragment disables it.
 */
package com.talmevan.lts.fragment;

import com.talmevan.lts.ui.XListViewListener;

class ContactRefreshListener implements XListViewListener {
    final ContactFragment fragment;

    ContactRefreshListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadContacts();
    }

    @Override
    public void onLoadMore() {
    }
}
