/*
 * Backs the search result list with the activity's products, binding each Product to a recycled
 * item_product_list row. New rows are sized from the activity's listHeight, with the product image
 * a square of half that height, and their views are kept in a SearchResultViewHolder2 tag. For
 * customer group "2" a row shows the price, a struck-through price beside a special price when one
 * applies, and a Buy Now button using BuyNowClickListener. Other groups see a sign-in label
 * instead, and tapping any row opens ProductDetail.
 */
package com.talmevan.lts.activity;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talmevan.lts.R;
import com.talmevan.lts.model.Product;

class SearchResultAdapter2 extends BaseAdapter {
	final SearchResultActivity activity;

	SearchResultAdapter2(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Count and items read activity.products on every call, which is why SearchResponseHandler
		// calls notifyDataSetChanged after replacing or extending it.
		return activity.products.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchResultViewHolder2 holder = null;

		// Views are inflated, looked up and sized only for a new row; a recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			holder = new SearchResultViewHolder2(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_product_list, null);

			holder.image = (ImageView) convertView
					.findViewById(R.id.img);
			holder.background = (ImageView) convertView
					.findViewById(R.id.img_bg);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.model = (TextView) convertView
					.findViewById(R.id.tv_model);
			holder.price = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.signUpForPrice = (TextView) convertView
					.findViewById(R.id.tv_sign_for_price);
			holder.specialPrice = (TextView) convertView
					.findViewById(R.id.tv_special_price);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);

			// Sizing happens only at inflation, so recycled rows keep the size they were created
			// with. For example, listHeight 300 gives a 300-pixel row and a 150 by 150 image.
			ViewGroup.LayoutParams params = holder.layout.getLayoutParams();
			params.height = activity.listHeight;
			holder.layout.setLayoutParams(params);

			ViewGroup.LayoutParams imageParams = holder.image.getLayoutParams();
			imageParams.height = activity.listHeight / 2;
			imageParams.width = activity.listHeight / 2;
			holder.image.setLayoutParams(imageParams);

			convertView.setTag(holder);
		} else {
			holder = (SearchResultViewHolder2) convertView.getTag();
		}

		Product product = (Product) activity.products.get(position);

		// The image is cleared first, so a recycled row does not show the previous product's
		// picture while the new one loads.
		holder.image.setImageResource(android.R.color.transparent);

		ImageLoader.getInstance().displayImage(product.getImage(),
				holder.image);

		// Unlike the main image, the background is not cleared before it loads.
		ImageLoader.getInstance().displayImage(product.getBackground(),
				holder.background);

		holder.title.setText(product.getProductName());
		holder.model.setText(product.getModel());

		if (activity.customerGroup.equals("2")) {
			holder.price.setVisibility(View.VISIBLE);
			holder.price.setText("$" + product.getPrice());

			// The special price is skipped when it is null, the text "null", equal to the price,
			// or not above zero. The null checks come first, so Double.valueOf only gets a
			// non-null value.
			if (product.getSpecialPrice() == null
					|| product.getSpecialPrice().equals("null")
					|| product.getSpecialPrice().equals(product.getPrice())
					|| !(Double.valueOf(product.getSpecialPrice()) > 0)) {
				// Only the strike flag is cleared, keeping the other paint flags, because a
				// recycled row may still carry the strike from a product that had a special price.
				holder.price.setPaintFlags(holder.price.getPaintFlags()
						& ~Paint.STRIKE_THRU_TEXT_FLAG);
				holder.specialPrice.setVisibility(View.GONE);
			} else {
				// Sets strike-through as the paint flags. For example, $15.00 is shown struck
				// beside $12.50 when the special is 12.50.
				holder.price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				holder.specialPrice.setVisibility(View.VISIBLE);
				holder.specialPrice.setText("$" + product.getSpecialPrice());
			}

			// The same view serves as Buy Now for group "2" and as the sign-in label otherwise, so
			// its text, colour and clickability are set again in each branch.
			holder.signUpForPrice.setText("Buy Now");
			holder.signUpForPrice.setBackgroundColor(activity.getResources().getColor(R.color.buy_now_bg));

			holder.signUpForPrice.setClickable(true);
			holder.signUpForPrice.setOnClickListener(new BuyNowClickListener(this,product));
		} else {
			// For other groups both price views are hidden.
			holder.price.setVisibility(View.GONE);
			holder.specialPrice.setVisibility(View.GONE);
			holder.signUpForPrice.setText("Sign In For Price");
			holder.signUpForPrice.setBackgroundColor(activity.getResources().getColor(R.color.col_200));
			holder.signUpForPrice.setClickable(true);
		}

		// A new listener is attached on every bind, so the row opens the product it currently
		// shows.
		convertView
				.setOnClickListener(new SearchItemClickListener(this, product));

		return convertView;
	}
}
