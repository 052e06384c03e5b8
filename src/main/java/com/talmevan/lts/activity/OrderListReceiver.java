/*
 * Builds a two-level category list for the drawer. Rows with parentId 0 or 1 are dropped, rows
 * with a blank name become children, and named rows become groups. Each group is given the
 * children whose parentId equals its code, and the click listeners then reach MainActivity through
 * this receiver.
 */
package com.talmevan.lts.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.talmevan.lts.adapter.CategoryExpandableAdapter;
import com.talmevan.lts.database.LocalDataDao;
import com.talmevan.lts.model.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds the left drawer's category tree from local storage on each broadcast. With nothing
 * stored, it shows a progress view and fetches in the background instead. Either way it always
 * ends by calling drawerLayout.openDrawer(Gravity.LEFT).
 */
class OrderListReceiver extends BroadcastReceiver {

    final MainActivity activity;

    OrderListReceiver(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        List<Category> categories = LocalDataDao.loadCategories(activity);
        // With no stored rows, OrderLoadTask syncs from the server and OrderListUpdater fills the
        // list later. OrderLoadTask skips the sync if one is already running.
        if (categories.size() == 0) { // nothing stored locally yet, load in the background
            activity.leftDrawerLayout.setVisibility(View.GONE);
            activity.leftDrawerProgress.setVisibility(View.VISIBLE);
            new Thread(new OrderLoadTask(this)
            ).start();
        } else {
            activity.leftDrawerLayout.setVisibility(View.VISIBLE);
            activity.leftDrawerProgress.setVisibility(View.GONE);
            // drop categories with id 0 or 1
            for (int index = 0; index < categories.size(); index++) {
                int id = categories.get(index).getParentId();
                if (id == 1 || id == 0) {
                    // Decrementing index makes the loop re-check the slot that the next row
                    // shifted into. With parentIds [0, 1, 5], both first rows are removed and only
                    // 5 remains.
                    categories.remove(index--);
                }
            }

            // group by parent category
            final List<Category> subCategories = new ArrayList<Category>();
            List<Category> mainCategories = new ArrayList<Category>();
            for (int index = 0; index < categories.size(); index++) {
                // A name that is blank after trimming marks a child. getName must not return null
                // here, or trim throws.
                if (TextUtils.isEmpty(categories.get(index).getName().trim())) {
                    subCategories.add(categories.get(index));
                } else {
                    if (categories.get(index).getParentId() != 1) {
                        mainCategories.add(categories.get(index));
                    }
                }
            }

            for (int index = 0; index < mainCategories.size(); index++) {
                List<Category> children = new ArrayList<Category>();
                // Each group's code must parse as an int, or parseInt throws
                // NumberFormatException. A group with code "12" collects every child with parentId
                // 12, and a child matching no group is never shown.
                for (int m = 0; m < subCategories.size(); m++) {
                    // a child refers to its parent's code
                    if (subCategories.get(m).getParentId() == Integer.parseInt(mainCategories.get(index).getCode())) {
                        children.add(subCategories.get(m));
                    }
                }
                mainCategories.get(index).setChildren(children);
            }
            final List<Category> categoryList = mainCategories;
            CategoryExpandableAdapter adapter = new CategoryExpandableAdapter(context, categoryList, activity.leftDrawerList);
            activity.leftDrawerList.setAdapter(adapter);
            activity.leftDrawerList.setGroupIndicator(null);
            // Both listeners keep this same categoryList, so the positions they receive index into
            // the groups built here.
            activity.leftDrawerList.setOnGroupClickListener(new ReceiverGroupClickListener(this, categoryList));
            activity.leftDrawerList.setOnChildClickListener(new ReceiverChildClickListener(this, categoryList));
        }

        activity.drawerLayout.openDrawer(Gravity.LEFT);
    }
}
