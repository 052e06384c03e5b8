package com.talmevan.lts.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.talmevan.lts.model.Category;
import com.talmevan.lts.util.ContextUtil;

import java.util.List;

class ReceiverGroupClickListener implements ExpandableListView.OnGroupClickListener{

    final List groups;

    final OrderListReceiver receiver;

    ReceiverGroupClickListener(OrderListReceiver orderListReceiver, List list){
        receiver = orderListReceiver;
        groups = list;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        // open product main page

        String mainCategoryID = ((Category) groups.get(groupPosition)).getCode();
        ContextUtil.searchText = "";
        // The group's code becomes the category filter and the search text is cleared before the
        // page opens. Returning true marks the click handled, so the group does not expand.
        ContextUtil.categoryId = ((Category) groups.get(groupPosition)).getCode();
        receiver.activity.openMainPage(2);
        return true;
    }

}
