/*
 * Handles a tap on a child category in the list built by OrderListReceiver: it clears the search
 * text, sets the category filter and opens main page 2.
 */
package com.talmevan.lts.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.talmevan.lts.model.Category;
import com.talmevan.lts.util.ContextUtil;

import java.util.List;

class ReceiverChildClickListener implements ExpandableListView.OnChildClickListener{

    final List groups;
    final OrderListReceiver receiver;

    ReceiverChildClickListener(OrderListReceiver orderListReceiver, List list){
        receiver = orderListReceiver;
        groups = list;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        ContextUtil.searchText = "";
        // The child's code becomes the category filter.
        ContextUtil.categoryId = ((Category) groups.get(groupPosition)).getChildren().get(childPosition)
                .getCode();
        receiver.activity.openMainPage(2);
        // Returning true marks the click as handled. groupPosition and childPosition index the
        // groups list given to the constructor.
        return true;
    }

}
