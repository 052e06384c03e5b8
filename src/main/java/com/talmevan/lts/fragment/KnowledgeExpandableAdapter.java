/*
 * Backs the knowledge ExpandableListView by reading KnowledgeFragment.groups directly: each
 * KnowledgeGroup is a group row, and its articles list supplies the child rows. It keeps no copy,
 * so the fragment's lists must be fully built before the adapter is attached, which loadKnowledge
 * ensures. Group rows show the category name with its article count and an arrow that follows the
 * expanded state. Child rows show the article title and open the article on click. Both kinds of
 * row reuse recycled views through view-holder tags.
 */
package com.talmevan.lts.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevan.lts.R;
import com.talmevan.lts.model.KnowledgeArticle;

class KnowledgeExpandableAdapter extends BaseExpandableListAdapter {
    final KnowledgeFragment fragment;

    KnowledgeExpandableAdapter(KnowledgeFragment knowledgeFragment) {
        this.fragment = knowledgeFragment;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((KnowledgeGroup) fragment.groups.get(groupPosition)).articles.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are the raw positions, so they name a slot in the list rather than a particular
        // article.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        KnowledgeChildViewHolder holder;
        if (convertView == null) {
            holder = new KnowledgeChildViewHolder(this);
            // Inflating with a null parent means the inflater does not apply the item root's
            // layout params from a parent.
            convertView = LayoutInflater.from(fragment.activity).inflate(R.layout.mainsupportknow_child_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.mainsupportknow_child_item_title);
            holder.status = (ImageView) convertView.findViewById(R.id.mainsupportknow_child_item_status);
            convertView.setTag(holder);
        } else {
            holder = (KnowledgeChildViewHolder) convertView.getTag();
        }
        String title = ((KnowledgeArticle) ((KnowledgeGroup) fragment.groups.get(groupPosition)).articles.get(childPosition)).getTitle();
        holder.title.setText(title);
        convertView.setClickable(true);
        // A fresh listener is set on every bind, so a recycled row always opens the article at its
        // current positions and not the one it showed before.
        convertView.setOnClickListener(new KnowledgeArticleClickListener(this, groupPosition, childPosition));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((KnowledgeGroup) fragment.groups.get(groupPosition)).articles.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return fragment.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return fragment.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        KnowledgeGroupViewHolder holder;
        if (convertView == null) {
            holder = new KnowledgeGroupViewHolder(this);
            convertView = LayoutInflater.from(fragment.activity).inflate(R.layout.mainsupportknow_group_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.mainsupportknow_group_item_title);
            holder.status = (ImageView) convertView.findViewById(R.id.mainsupportknow_group_item_status);
            convertView.setTag(holder);
        } else {
            holder = (KnowledgeGroupViewHolder) convertView.getTag();
        }
        // Builds the category name followed by the count in parentheses; for example, category
        // Storage with three articles gives "Storage(3)".
        String title = (((KnowledgeGroup) fragment.groups.get(groupPosition)).categoryName + "(" + ((KnowledgeGroup) fragment.groups.get(groupPosition)).count) + ")";
        holder.title.setText(title);
        // The icon is set in both branches because a recycled group view may still carry the other
        // state.
        if (isExpanded) {
            holder.status.setImageResource(R.drawable.cate_up_on);
        } else {
            holder.status.setImageResource(R.drawable.cate_down);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
