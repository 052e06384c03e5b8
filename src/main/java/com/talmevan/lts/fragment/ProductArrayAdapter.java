/*
 * An ArrayAdapter of strings built on the given context and row layout; it only adds a reference
 * to its HomeFragment.
 */
package com.talmevan.lts.fragment;

import android.content.Context;
import android.widget.ArrayAdapter;

class ProductArrayAdapter extends ArrayAdapter<String> {
    final HomeFragment fragment;
    public ProductArrayAdapter(com.talmevan.lts.fragment.HomeFragment fragment, Context context, int resource) {
        super(context, resource);
        this.fragment = fragment;
    }
}
