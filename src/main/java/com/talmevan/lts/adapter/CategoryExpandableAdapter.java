package com.talmevan.lts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevan.lts.R;
import com.talmevan.lts.model.Category;

import java.util.List;

/**
 * Feeds an ExpandableListView from a raw list of Category objects. Each list entry is a group, and
 * its getChildren list supplies the child rows, which show only their names. Group and child ids
 * are just their positions. Each group row has a status arrow whose listener is picked from the
 * current expanded state, so a tap collapses an open group or expands a closed one through the
 * list view the adapter holds. Row views are reused through holders stored in each view's tag.
 */
public class CategoryExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Raw list; every element must be a Category, or the casts in the methods below throw
     * ClassCastException.
     */
    List groups;
    Context context;
    ExpandableListView listView;

    public CategoryExpandableAdapter(Context context, List groups, ExpandableListView listView) {
        this.context = context;
        this.groups = groups;
        this.listView = listView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((Category)groups.get(groupPosition)).getChildren().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is the position within its own group only, so children of different groups
        // share ids 0, 1, 2 and so on.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // Inflate only when no recycled view is offered. The holder saved in the tag spares the
        // findViewById lookups on later binds.
        if (convertView == null) {
            holder = new ChildViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.main_expanlistview_child_item, null);
            holder.nameView = (TextView)convertView.findViewById(R.id.main_expanlistview_child_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder)convertView.getTag();
        }
        holder.nameView.setText(
            ((Category)groups.get(groupPosition)).getChildren().get(childPosition).getName()
        );
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((Category)groups.get(groupPosition)).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.main_expanlistview_group_item, null);
            holder.iconView = (ImageView)convertView.findViewById(R.id.main_expanlistview_group_item_img);
            holder.titleView = (TextView)convertView.findViewById(R.id.main_expanlistview_group_item_name);
            holder.statusView = (ImageView)convertView.findViewById(R.id.main_expanlistview_group_item_status);
            convertView.setTag(holder);

        } else {
            holder = (GroupViewHolder)convertView.getTag();
        }
        // The title is set on every bind because a recycled view may have shown another group.
        holder.titleView.setText(((Category)groups.get(groupPosition)).getName());

        // A new listener is set on every bind because the row's group or expanded state may have
        // changed since its view was last used.
        if (isExpanded) {
            holder.statusView.setImageResource(R.drawable.cate_up_on);
            holder.statusView.setOnClickListener(new CollapseGroupListener(this, groupPosition));
        } else {
            holder.statusView.setImageResource(R.drawable.cate_down);
            // A collapsed row gets the down arrow and a listener that expands this group.
            holder.statusView.setOnClickListener(new ExpandGroupListener(this, groupPosition));
        }
        return convertView;
    }
}
