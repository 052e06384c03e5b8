/*
 * Handles a tap on an autocomplete suggestion: reads the string from the same ProductArrayAdapter
 * installed on the input, hides the keyboard, puts the string in the box and opens ProductDetail
 * with it as the productid extra.
 */
package com.talmevan.lts.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talmevan.lts.activity.ProductDetail;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment fragment;
    final ProductArrayAdapter adapter;

    SearchItemClickListener(HomeFragment fragment,ProductArrayAdapter adapter) {
		this.fragment = fragment;
		this.adapter=adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
    	final String sProduct = adapter.getItem(position);
		fragment.hideKeyboard(fragment.searchInput);
		fragment.searchInput.setText(sProduct);
		Intent intent = new Intent();
		intent.setClass(fragment.activity, ProductDetail.class);
		intent.putExtra("productid",sProduct);
		fragment.startActivity(intent);

    }

}
