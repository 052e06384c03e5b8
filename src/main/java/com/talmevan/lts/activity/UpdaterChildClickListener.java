/*
 * Child click handler for the list built by OrderListUpdater. It has the same effect as
 * ReceiverChildClickListener but reaches MainActivity through the updater, its task and that
 * task's receiver.
 */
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
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        ContextUtil.searchText = "";
        // The child's code becomes the category filter and the search text is cleared.
        ContextUtil.categoryId = ((Category) groups.get(groupPosition)).getChildren().get(childPosition)
                .getCode();
        updater.task.receiver.activity.openMainPage(2);
        // Returning true marks the click as handled. Both positions index the groups list passed
        // to the constructor, which the adapter also shows.
        return true;
    }

}
