/*
 * Backs the left-hand category list of HomeSearchResultActivity, reading shopOptionItems on every
 * call. Each row shows a Category2 name, white when selected and col_240 otherwise. Tapping a row
 * makes that category the single selected one, redraws the list, swaps the right-hand list for a
 * progress view and starts searchCategory for its id.
 */
package com.talmevan.lts.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevan.lts.R;
import com.talmevan.lts.model.Category2;

class CatalogListAdapter extends BaseAdapter {
    final HomeSearchResultActivity activity;

    CatalogListAdapter(HomeSearchResultActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public int getCount() {
        return this.activity.shopOptionItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.activity.shopOptionItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CatalogViewHolder holder;
        // Rows are inflated only when no view is offered for reuse; the holder stored in the tag
        // spares recycled views a repeat lookup of the label.
        if (convertView == null) {
            holder = new CatalogViewHolder(this);
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.item_textview, null);
            holder.label = ((TextView) convertView.findViewById(R.id.item_textview_tv));
            convertView.setTag(holder);
        } else {
            holder = (CatalogViewHolder) convertView.getTag();
        }
        // Height is reset on every bind, recycled or new, to a fixed 70 pixels at full width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 70);
        holder.label.setLayoutParams(layoutParams);
        final Category2 category = (Category2) this.activity.shopOptionItems.get(position);
        holder.label.setText(category.getName());
        if (category.isSelected()) {
            holder.label.setBackgroundColor(this.activity.getResources().getColor(R.color.white));
        } else {
            holder.label.setBackgroundColor(this.activity.getResources().getColor(R.color.col_240));
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loop has no bound of its own; it walks every item, marking only the tapped
                // position selected, and exits through the branch above once i passes the end.
                // With three items and position 1, items 0 and 2 end up unselected.
                for (int i = 0; ; i++) {
                    if (i >= CatalogListAdapter.this.activity.shopOptionItems.size()) {
                        CatalogListAdapter.this.activity.leftAdapter.notifyDataSetChanged();
                        CatalogListAdapter.this.activity.rightListView.setVisibility(View.GONE);
                        CatalogListAdapter.this.activity.rightProgress.setVisibility(View.VISIBLE);
                        CatalogListAdapter.this.activity.searchCategory(category.getId());
                        return;
                    }
                    if (i == position) {
                        ((Category2) CatalogListAdapter.this.activity.shopOptionItems.get(i)).setSelected(true);
                    } else {
                        ((Category2) CatalogListAdapter.this.activity.shopOptionItems.get(i)).setSelected(false);
                    }
                }
            }
        });
        return convertView;
    }
}
