/*
 * Binds the product search results held in HomeSearchResultActivity.items to rows showing image,
 * title, model, stock status and either the price or a sign-up prompt. The list is read from the
 * activity on every call, so replacing items there and calling notifyDataSetChanged is enough to
 * refresh it. Tapping a row opens ProductDetail with the product's id.
 */
package com.talmevan.lts.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talmevan.lts.R;
import com.talmevan.lts.model.Product;

class SearchResultAdapter extends BaseAdapter {
    final HomeSearchResultActivity activity;

    SearchResultAdapter(HomeSearchResultActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public int getCount() {
        return this.activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.activity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SearchResultViewHolder holder;
        // A new row is inflated and its six views cached in a holder only when there is no view to
        // recycle.
        if (convertView == null) {
            holder = new SearchResultViewHolder(this);
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.searchresult_item, null);
            holder.image = ((ImageView) convertView.findViewById(R.id.searchresult_item_img));
            holder.title = ((TextView) convertView.findViewById(R.id.searchresult_item_title));
            holder.model = ((TextView) convertView.findViewById(R.id.searchresult_item_model));
            holder.status = ((TextView) convertView.findViewById(R.id.searchresult_item_status));
            holder.price = ((TextView) convertView.findViewById(R.id.searchresult_item_price));
            holder.signUpForPrice = ((TextView) convertView.findViewById(R.id.searchresult_item_signupforprice));
            convertView.setTag(holder);
        } else {
            holder = (SearchResultViewHolder) convertView.getTag();
        }
        final Product product = (Product) this.activity.items.get(position);
        // Clearing to transparent first stops a recycled row from showing the previous product's
        // image while the new one loads.
        holder.image.setImageResource(android.R.color.transparent);
        ImageLoader.getInstance().displayImage(product.getImageUrl(), holder.image);
        holder.title.setText(product.getTitle());
        holder.model.setText("model:" + product.getModel());
        // Status 1 shows In Stock; any other value, such as 0, shows Out of Stock.
        if (product.getStatus().equals("1")) {
            holder.status.setText("In Stock");
        } else {
            holder.status.setText("Out of Stock");
        }
        // Prices are only shown to customer group 2
        if (this.activity.customerGroup.equals("2")) {
            holder.price.setVisibility(View.VISIBLE);
            holder.signUpForPrice.setVisibility(View.GONE);
            // The price is shown as a dollar sign before the raw string, so 12.50 becomes $12.50
            // with no number formatting.
            holder.price.setText("$" + product.getPrice());
        } else {
            holder.price.setVisibility(View.GONE);
            holder.signUpForPrice.setVisibility(View.VISIBLE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(SearchResultAdapter.this.activity, ProductDetail.class);
                // Passes the product's id under the productid key.
                intent.putExtra("productid", product.getProductId());
                SearchResultAdapter.this.activity.startActivity(intent);
            }
        });
        return convertView;
    }
}
