/*
 * Fills the product detail screen on the UI thread from a loaded detail result: banner images,
 * name, model, stock status, a price or sign-in prompt, an HTML description and a two-page info
 * pager. It reads only the "detail" entry of the map, and only when the map has exactly three
 * entries. It also sets activity fields that later screen code uses (images, shareUrl, price),
 * assigning images before setupBanner is called.
 */
package com.talmevan.lts.activity;

import com.talmevan.lts.R;
import com.talmevan.lts.adapter.FragmentListPagerAdapter;
import com.talmevan.lts.fragment.ProductDetailsFragment;
import com.talmevan.lts.model.ProductDetailInfo;
import com.talmevan.lts.util.NumberParser;
import com.talmevan.lts.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ProductDetailResultTask implements Runnable {

	final LoadProductDetailTask owner;
	final Map result;

	ProductDetailResultTask(LoadProductDetailTask owner, Map result) {
		this.owner = owner;
		this.result = result;

	}

	@Override
	public void run() {

		owner.activity.dismissProgress();

		// Exactly three entries are required. A map of any other size, including an empty one,
		// only shows the load-failure toast and leaves the screen as it was.
		if (result.size() != 3) {
			owner.activity.showToast(owner.activity.getResources().getString(
					R.string.getproductdetailfail));
		} else {
			ProductDetailInfo detail = (ProductDetailInfo) result
					.get("detail");

			owner.activity.images = detail.getImages();

			owner.activity.setupBanner();

			String name = detail.getName();
			String desc = detail.getDescription();
			String spec = detail.getSpec();
			String model = detail.getModel();
			detail.getSetQuantity();
			detail.getQty();
			String status = detail.getStatus();
			String price = detail.getPrice();
			String additionalInfo = detail.getAdditionalInfo();
			String special = detail.getSpecialPrice();

			owner.activity.shareUrl = detail.getShareUrl();

			// Only the exact string "1" shows In Stock; every other value shows Out of Stock.
			if (status.equals("1")) {
				owner.activity.statusText.setText("In Stock");
			} else {
				owner.activity.statusText.setText("Out of Stock");
			}

			owner.activity.productName.setText(name);
			owner.activity.productModel.setText(model);

			if (PrefsUtil.isLoginStatus(owner.activity
					.getApplicationContext())) {
				// Signed-in users see the price, so the price text is not clickable in this
				// branch.
				owner.activity.priceText.setClickable(false);

				// The special price is used whenever it parses above zero. For example, special
				// "12.50" with price "15" shows $12.50, while a special of "0" shows $15. The same
				// choice is stored in activity.price.
				if (NumberParser.parseFloatOrZero(special) > 0) {
					owner.activity.priceText.setText("$" + special);
					owner.activity.price = special;
				} else {
					owner.activity.priceText.setText("$" + price);
					owner.activity.price = price;
				}
			} else {
				// Kept for onResume, so a sign-in from the price prompt comes back to the price.
				owner.activity.price = NumberParser.parseFloatOrZero(special) > 0 ? special : price;

				owner.activity.priceText.setText("Sign In for Price");
				owner.activity.priceText.setClickable(true);
				owner.activity.priceText
						.setOnClickListener(new DetailLoginClickListener(this));
			}

			// Commas in the description become blank lines before it is loaded as HTML; for
			// example "a,b" becomes "a\n\nb".
			desc = desc.replace(",", "\n\n");

			owner.activity.descriptionWebView.loadData(desc,
					"text/html", "UTF-8");

			// The pager gets two pages in order, spec at index 0 and additional info at index 1,
			// which matches the tab colours ProductPageChangeListener sets for positions 0 and 1.
			List fragments = new ArrayList();

			ProductDetailsFragment detailsFragment = new ProductDetailsFragment();
			detailsFragment.setContent(spec);

			ProductDetailsFragment otherFragment = new ProductDetailsFragment();
			otherFragment.setContent(additionalInfo);

			fragments.add(detailsFragment);
			fragments.add(otherFragment);

			owner.activity.infoPager
					.setAdapter(new FragmentListPagerAdapter(owner.activity
							.getSupportFragmentManager(), fragments));
			// Page 0 is selected before the change listener is attached, so this selection does
			// not run the tab animation.
			owner.activity.infoPager.setCurrentItem(0);
			owner.activity.infoPager
					.setOnPageChangeListener(new ProductPageChangeListener(
							owner.activity));

			// Called last, after every field and view above has been set.
			owner.activity.reloadViews();
		}

	}
}
