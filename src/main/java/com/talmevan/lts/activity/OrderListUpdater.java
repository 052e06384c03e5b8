/*
 * Runs on the UI thread after a category sync. When the result map is non-empty, it shows the
 * drawer list, hides the progress view and rebuilds the groups as OrderListReceiver does, reading
 * rows from local storage.
 */
package com.talmevan.lts.activity;

import android.text.TextUtils;
import android.view.View;

import com.talmevan.lts.adapter.CategoryExpandableAdapter;
import com.talmevan.lts.database.LocalDataDao;
import com.talmevan.lts.model.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class OrderListUpdater implements Runnable{

    final OrderLoadTask task;

    final Map result;

    OrderListUpdater(OrderLoadTask orderLoadTask, Map map){
        task = orderLoadTask;
        result = map;
    }

    @Override
    public void run() {
        // An empty result leaves the progress view showing and the list hidden.
        if (result.size() > 0){
            task.receiver.activity.leftDrawerLayout.setVisibility(View.VISIBLE);
            task.receiver.activity.leftDrawerProgress.setVisibility(View.GONE);
            // Rows come from local storage, not from the result map; the map only signals success
            // by being non-empty.
            List<Category> categoryList = LocalDataDao.loadCategories(task.receiver.activity);
            // drop categories with id 0 or 1
            for (int index = 0; index < categoryList.size(); index++) {
                int id = categoryList.get(index).getParentId();
                if (id == 1 || id == 0) {
                    // Removing at index and then decrementing keeps the row shifted into this slot
                    // from being skipped.
                    categoryList.remove(index--);
                }
            }
            // group by parent category
            final List<Category> subCategories = new ArrayList<Category>();
            List<Category> mainCategories = new ArrayList<Category>();
            for (int index = 0; index < categoryList.size(); index++) {
                // Names that are blank after trimming become children; named rows become groups.
                if (TextUtils.isEmpty(categoryList.get(index).getName().trim())) {
                    subCategories.add(categoryList.get(index));
                } else {
                    if (categoryList.get(index).getParentId() != 1) {
                        mainCategories.add(categoryList.get(index));
                    }
                }
            }

            for (int index = 0; index < mainCategories.size(); index++) {
                List<Category> children = new ArrayList<Category>();
                // parseInt throws NumberFormatException on a non-numeric group code. For example,
                // group code "7" collects the children whose parentId is 7.
                for (int m = 0; m < subCategories.size(); m++) {
                    // a child refers to its parent's code
                    if (subCategories.get(m).getParentId() == Integer.parseInt(mainCategories.get(index).getCode())) {
                        children.add(subCategories.get(m));
                    }
                }
                mainCategories.get(index).setChildren(children);
            }
            final List<Category> groups = mainCategories;
            CategoryExpandableAdapter groupAdapter = new CategoryExpandableAdapter(task.receiver.activity, groups, task.receiver.activity.leftDrawerList);
            task.receiver.activity.leftDrawerList.setAdapter(groupAdapter);
            task.receiver.activity.leftDrawerList.setGroupIndicator(null);

            // The listeners hold this updater, through which they reach MainActivity, and the same
            // groups list the adapter shows.
            task.receiver.activity.leftDrawerList.setOnGroupClickListener(new UpdaterGroupClickListener(this, groups));
            task.receiver.activity.leftDrawerList.setOnChildClickListener(new UpdaterChildClickListener(this, groups));
        }
    }
}
