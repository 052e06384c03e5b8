package com.talmevan.lts.adapter;

import android.support.v4.app.aj;
import android.support.v4.app.o;
import android.support.v4.app.y;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends aj {

    /**
     * The constructor replaces this empty list with the one given, held as is; every entry must be
     * castable to o.
     */
    List pages = new ArrayList();

    public FragmentListPagerAdapter(y fm, List pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public o a(int position) {
        return (o)pages.get(position);
    }

    @Override
    public int b() {
        return pages.size();
    }
}
