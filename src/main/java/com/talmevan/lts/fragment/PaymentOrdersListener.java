/*
 * Maps the list's two gestures onto the fragment's paging: refresh restarts at page 1, and
 * load-more asks for the next page. Each sets pageIndex before loadOrders reads it.
 */
package com.talmevan.lts.fragment;

import com.talmevan.lts.ui.XListViewListener;

class PaymentOrdersListener implements XListViewListener {

    final PaymentOrdersFragment fragment;

    PaymentOrdersListener(PaymentOrdersFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageIndex = 1;
        fragment.loadOrders();
    }

    @Override
    public void onLoadMore() {
        fragment.pageIndex++;
        fragment.loadOrders();
    }
}
