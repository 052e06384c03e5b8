/*
 * Lists the filter values in HomeSearchResultActivity.rightItems as plain text rows. Tapping one
 * builds sortFilter from categoryKey, a colon and the value, restarts paging at page 0, reloads
 * products with loadProducts(true) and closes the options panel.
 */
package com.talmevan.lts.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevan.lts.R;

class ShopRightAdapter extends BaseAdapter {
    final HomeSearchResultActivity activity;

    ShopRightAdapter(HomeSearchResultActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public int getCount() {
        return this.activity.rightItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.activity.rightItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShopRightViewHolder holder;
        // Rows are inflated only when no recycled view is given; the holder in the tag spares
        // repeat lookups.
        if (convertView == null) {
            holder = new ShopRightViewHolder(this);
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.item_textview_shopright, null);
            holder.label = ((TextView) convertView.findViewById(R.id.item_textview_tv));
            convertView.setTag(holder);
        } else {
            holder = (ShopRightViewHolder) convertView.getTag();
        }
        holder.label.setText((CharSequence) this.activity.rightItems.get(position));
        // Every bind forces a full-width, 70-pixel-high label, replacing the layout params set at
        // inflation.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 70);
        holder.label.setLayoutParams(layoutParams);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopRightAdapter.this.activity.filterValue = ((String) ShopRightAdapter.this.activity.rightItems.get(position));
                // For example, categoryKey color and the value red give sortFilter color:red.
                ShopRightAdapter.this.activity.sortFilter = (ShopRightAdapter.this.activity.categoryKey + ":" + ShopRightAdapter.this.activity.filterValue);
                // Resetting pageIndex makes the reload replace the result list rather than append
                // to it.
                ShopRightAdapter.this.activity.pageIndex = 0;
                ShopRightAdapter.this.activity.loadProducts(true);
                ShopRightAdapter.this.activity.dismissShopOptions();
            }
        });
        return convertView;
    }
}
