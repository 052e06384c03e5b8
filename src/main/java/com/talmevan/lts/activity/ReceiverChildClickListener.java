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
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
        ContextUtil.searchText = "";
        // i is the group position and i1 the index into that group's children. The child's code
        // becomes the primary filter.
        ContextUtil.categoryId = ((Category) ((Category) groups.get(i)).getChildren().get(i1))
                .getCode();
        receiver.activity.openMainPage(2);
        // Returning true marks the child click as handled.
        return true;
    }

}
