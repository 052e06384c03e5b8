/*
 * Backs the promotion list with the activity's products list, binding each Promotion to a recycled
 * searchresult_item row. Each row keeps its child views in a PromotionViewHolder stored as the
 * view's tag. Each bind sets the image, name, model and stock text, then either a price or a
 * sign-up label depending on the activity's customerGroup, and attaches a click listener that
 * opens ProductDetail2.
 */
package com.talmevan.lts.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talmevan.lts.R;
import com.talmevan.lts.model.Promotion;

class PromotionAdapter extends BaseAdapter {

	final PromotionActivity activity;

	PromotionAdapter(PromotionActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Count and items read activity.products on every call, so replacing that list must be
		// followed by notifyDataSetChanged.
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
		PromotionViewHolder holder = null;

		// Views are inflated and looked up only for a new row; a recycled row gets its holder back
		// from the tag.
		if (convertView == null) {
			holder = new PromotionViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.searchresult_item, null);

			holder.image = (ImageView) convertView
					.findViewById(R.id.searchresult_item_img);
			holder.title = (TextView) convertView
					.findViewById(R.id.searchresult_item_title);
			holder.model = (TextView) convertView
					.findViewById(R.id.searchresult_item_model);
			holder.status = (TextView) convertView
					.findViewById(R.id.searchresult_item_status);
			holder.price = (TextView) convertView
					.findViewById(R.id.searchresult_item_price);
			holder.signUpForPrice = (TextView) convertView
					.findViewById(R.id.searchresult_item_signupforprice);

			convertView.setTag(holder);
		} else {
			holder = (PromotionViewHolder) convertView.getTag();
		}

		Promotion promotion = (Promotion) activity.products.get(position);

		// The image is cleared first, so a recycled row does not show the previous promotion's
		// picture while the new one loads.
		holder.image.setImageResource(android.R.color.transparent);

		ImageLoader.getInstance().displayImage(promotion.getImage(),
				holder.image);

		holder.title.setText(promotion.getName());
		holder.model.setText("model:" + promotion.getModel());

		if (promotion.getStatus().equals("1")) {
			holder.status.setText("In Stock");
		} else {
			holder.status.setText("Out of Stock");
		}

		// Only customer group "2" sees prices; any other group gets the sign-up label instead.
		if (activity.customerGroup.equals("2")) {
			holder.price.setVisibility(View.VISIBLE);
			holder.signUpForPrice.setVisibility(View.GONE);

			// The special price is skipped when it is null, the text "null", equal to the regular
			// price, or not above zero. The null checks come first, so Double.valueOf only gets a
			// non-null value. For example, special "9.99" with price "12.00" shows $9.99, while
			// "0" shows $12.00.
			if (promotion.getSpecialPrice() == null
					|| promotion.getSpecialPrice().equals("null")
					|| promotion.getSpecialPrice().equals(promotion.getPrice())
					|| !(Double.valueOf(promotion.getSpecialPrice()) > 0)) {
				holder.price.setText("$" + promotion.getPrice());
			} else {
				holder.price.setText("$" + promotion.getSpecialPrice());
			}
		} else {
			holder.price.setVisibility(View.GONE);
			holder.signUpForPrice.setVisibility(View.VISIBLE);
		}

		// A new listener is attached on every bind, so a recycled row opens the promotion it
		// currently shows.
		convertView
				.setOnClickListener(new PromotionItemClickListener(this, promotion));

		return convertView;
	}

}
