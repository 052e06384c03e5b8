package com.talmevan.lts.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.talmevan.lts.model.Category;
import com.talmevan.lts.util.ContextUtil;

import java.util.List;

class UpdaterGroupClickListener implements ExpandableListView.OnGroupClickListener{

    final OrderListUpdater updater;

    final List groups;

    UpdaterGroupClickListener(OrderListUpdater orderListUpdater, List category){
        updater = orderListUpdater;
        groups = category;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        String mainCategoryID = ((Category) groups.get(groupPosition)).getCode();
        ContextUtil.searchText = "";
        // The group's code becomes the category filter and the search text is cleared before the
        // page opens. Returning true marks the click handled, so the group does not expand.
        ContextUtil.categoryId = ((Category) groups.get(groupPosition)).getCode();
        updater.task.receiver.activity.openMainPage(2);
        return true;
    }

}
