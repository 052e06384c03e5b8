/*
 * Asks for the navigation drawer to open. Each click sends a broadcast with the open-drawer action
 * through the cart fragment's activity, and whatever receiver is registered for that action does
 * the opening.
 */
package com.talmevan.lts.fragment;

import android.content.Intent;
import android.view.View;

import com.talmevan.lts.broadcast.BroadcastActions;

class BroadcastClickListener implements View.OnClickListener {

    final CartFragment fragment;

    BroadcastClickListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setAction(BroadcastActions.openDrawerAction);
        fragment.activity.sendBroadcast(intent);
    }
}
