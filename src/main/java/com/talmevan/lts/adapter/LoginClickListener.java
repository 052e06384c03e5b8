/*
 * Starts LoginActivity from the adapter's context when the sign-in prompt on a product row is
 * tapped.
 */
package com.talmevan.lts.adapter;

import android.content.Intent;
import android.view.View;

import com.talmevan.lts.activity.LoginActivity;

class LoginClickListener implements View.OnClickListener {

    final HomeProductListAdapter adapter;

    LoginClickListener(HomeProductListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, LoginActivity.class);
        adapter.context.startActivity(intent);
    }
}
