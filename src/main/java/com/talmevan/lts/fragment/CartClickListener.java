/*
 * Click handler for the cart button of MainSupportFragment; it opens CartActivity with an explicit
 * intent that uses the fragment's cached activity as context.
 */
package com.talmevan.lts.fragment;

import android.content.Intent;
import android.view.View;

import com.talmevan.lts.activity.CartActivity;

class CartClickListener implements View.OnClickListener {
    final MainSupportFragment fragment;
    CartClickListener(MainSupportFragment mainSupportFragment) {
        fragment = mainSupportFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(fragment.activity, CartActivity.class);
        fragment.startActivity(intent);
    }
}
