/*
 * Shows HomeFragment.searchResults as a list of product cards, reading the list live so that the
 * count and the rows follow whatever the fragment holds when the list asks. Each new row is sized
 * from the fragment's display width, and each bind loads the product and background images through
 * Universal Image Loader. Pricing depends on login state: signed-in users of group "2" see the
 * price, any special price and a Buy Now button that adds to the cart, while others see a Sign In
 * For Price button. Every bind installs fresh listeners that carry the current product.
 */
package com.talmevan.lts.fragment;

import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talmevan.lts.R;
import com.talmevan.lts.model.Product;
import com.talmevan.lts.util.DensityUtil;
import com.talmevan.lts.util.PrefsUtil;

class ProductListAdapter extends BaseAdapter {
    final HomeFragment fragment;

    ProductListAdapter(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.searchResults.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.searchResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, since products are indexed only by their place in
        // searchResults.
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        ProductViewHolder holder;
        if (convertView == null) {
            holder = new ProductViewHolder(this);
            // A null parent means the inflater applies no parent layout params, and the row's
            // sizes are set by hand below.
            convertView = LayoutInflater.from(fragment.activity).inflate(R.layout.item_product_list, null);
            holder.image = (ImageView) convertView.findViewById(R.id.img);
            holder.background = (ImageView) convertView.findViewById(R.id.img_bg);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.model = (TextView) convertView.findViewById(R.id.tv_model);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.signForPrice = (TextView) convertView.findViewById(R.id.tv_sign_for_price);
            holder.specialPrice = (TextView) convertView.findViewById(R.id.tv_special_price);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
            LayoutParams layout_params = holder.layout.getLayoutParams();
            // Card height is 70% of the display width plus 70 dp converted by DensityUtil.dipToPx;
            // for example, a 1080 px wide display gives 756 px plus the converted 70 dp.
            layout_params.height = (int) (0.7f * fragment.displayWidth) + DensityUtil.dipToPx(fragment.activity, 70.0f);
            holder.layout.setLayoutParams(layout_params);
            LayoutParams params = holder.image.getLayoutParams();
            // Makes the product image a square at 45% of the display width, for example 486 x 486
            // px on a 1080 px display.
            params.height = (int) (0.45f * fragment.displayWidth);
            params.width = (int) (0.45f * fragment.displayWidth);
            holder.image.setLayoutParams(params);

            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }
        Product product = (Product) fragment.searchResults.get(index);
        // Clears a recycled row's old picture first, so it does not stay on screen while the new
        // image loads.
        holder.image.setImageResource(android.R.color.transparent);
        ImageLoader.getInstance().displayImage(product.getImageUrl(), holder.image);
        ImageLoader.getInstance().displayImage(product.getBackgroundUrl(), holder.background);
        holder.title.setText(product.getTitle());
        holder.model.setText(product.getModel());
        Log.i(fragment.TAG, String.format("ID: %s, Model: %s, Price: %s, Special Price: %s", product.getId(), product.getModel(), product.getPrice(), product.getSpecialPrice()));
        // Prices are only shown to signed-in users of group "2"
        if (PrefsUtil.isLoginStatus(fragment.activity) && PrefsUtil.getGroup(fragment.activity).equals("2")) {
            holder.price.setVisibility(View.VISIBLE);
            // The stored price text is shown with a dollar sign in front, so "12.50" becomes
            // "$12.50".
            holder.price.setText("$" + product.getPrice());
            holder.signForPrice.setText("Buy Now");
            holder.signForPrice.setBackgroundColor(fragment.getResources().getColor(R.color.buy_now_bg));
            holder.signForPrice.setClickable(true);
            holder.signForPrice.setOnClickListener(new AddToCartClickListener(this, product));
            // A special price applies only when it is present, is not the text "null", and differs
            // from the regular price; the strings are compared, so "10" and "10.00" count as
            // different.
            if (product.getSpecialPrice() != null && !product.getSpecialPrice().equals("null") && !product.getSpecialPrice().equals(product.getPrice())) {
                // Double.valueOf throws NumberFormatException on non-numeric text; a positive
                // value strikes through the regular price, so a price of "20" with a special price
                // of "15" shows a struck "$20" and "$15".
                if (Double.valueOf(product.getSpecialPrice()) > 0) {
                    holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.specialPrice.setVisibility(View.VISIBLE);
                    holder.specialPrice.setText("$" + product.getSpecialPrice());
                } else {
                    // Strike-through and the special price are cleared on this path because a
                    // recycled row may still show them from a previous product.
                    int flags = holder.price.getPaintFlags();
                    flags &= ~Paint.STRIKE_THRU_TEXT_FLAG;
                    holder.price.setPaintFlags(flags);
                    holder.specialPrice.setVisibility(View.GONE);
                }
            } else {
                int flags = holder.price.getPaintFlags();
                flags &= ~Paint.STRIKE_THRU_TEXT_FLAG;
                holder.price.setPaintFlags(flags);
                holder.specialPrice.setVisibility(View.GONE);
            }
        } else {
            // Hides both price fields and turns the button into a sign-in prompt that opens
            // LoginActivity.
            holder.price.setVisibility(View.GONE);
            holder.specialPrice.setVisibility(View.GONE);
            holder.signForPrice.setVisibility(View.VISIBLE);
            holder.signForPrice.setText("Sign In For Price");
            holder.signForPrice.setBackgroundColor(fragment.getResources().getColor(R.color.col_200));
            holder.signForPrice.setClickable(true);
            holder.signForPrice.setOnClickListener(new SignInClickListener(this));
        }
        // A click on the row opens the product detail; the price button handles its own clicks
        // separately.
        convertView.setOnClickListener(new ProductClickListener(this, product));
        return convertView;
    }
}
