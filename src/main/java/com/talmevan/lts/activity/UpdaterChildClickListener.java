package com.talmevan.lts.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.talmevan.lts.model.Category;
import com.talmevan.lts.util.ContextUtil;

import java.util.List;

class UpdaterChildClickListener implements ExpandableListView.OnChildClickListener{

    final OrderListUpdater updater;

    final List groups;

    UpdaterChildClickListener(OrderListUpdater orderListUpdater, List category){
        updater = orderListUpdater;
        groups = category;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
        ContextUtil.searchText = "";
        // i is the group position and i1 the position within that group's children. The child's
        // code becomes the primary filter and the secondary one is cleared.
        ContextUtil.categoryId = ((Category) ((Category) groups.get(i)).getChildren().get(i1))
                .getCode();
        updater.task.receiver.activity.openMainPage(2);
        // Returning true marks the child click as handled.
        return true;
    }

}
