package com.talmevan.lts.adapter;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    /**
     * The constructor replaces this empty list with the one given, held as is; every entry must be
     * castable to Fragment.
     */
    List pages = new ArrayList();

    public FragmentListPagerAdapter(FragmentManager fm, List pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
