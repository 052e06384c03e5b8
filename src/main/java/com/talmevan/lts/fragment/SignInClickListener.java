/*
 * Opens LoginActivity from a product row's Sign In For Price button, starting it through the
 * adapter's host fragment with that fragment's cached activity as the intent context.
 */
package com.talmevan.lts.fragment;

import android.content.Intent;
import android.view.View;

import com.talmevan.lts.activity.LoginActivity;

class SignInClickListener implements View.OnClickListener {
    final ProductListAdapter adapter;
    SignInClickListener(ProductListAdapter productListAdapter) {
        this.adapter = productListAdapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(adapter.fragment.activity, LoginActivity.class);
        adapter.fragment.startActivity(intent);
    }
}
