/*
 * Moves a tab underline image and recolours two tab labels when the product info pager changes
 * page. The cursor slides by half the screen width per page, from the activity's stored pageIndex
 * to the new position. pageIndex is then updated, so the next animation starts where this one
 * ended.
 */
package com.talmevan.lts.activity;

import android.util.Log;
import android.view.animation.TranslateAnimation;

import com.talmevan.lts.R;

public class ProductPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final ProductDetail activity;

	public ProductPageChangeListener(ProductDetail activity) {
		this.activity = activity;
		// The width is read once at construction, and each page step is half the screen; a
		// 1080-pixel screen gives 540.
		this.halfWidth = activity.screenWidth / 2;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

		// Both ends are computed before pageIndex is overwritten. Going from page 0 to page 1 on a
		// 1080-pixel screen animates x from 0 to 540.
		TranslateAnimation animation = new TranslateAnimation(
				activity.pageIndex * halfWidth, halfWidth * position, 0, 0);
		activity.pageIndex = position;
		// fillAfter keeps the cursor at its end position once the 200 ms animation finishes.
		animation.setFillAfter(true);
		animation.setDuration(200);
		activity.cursorImage.startAnimation(animation);

		Log.v(activity.logTag, "position  " + position);

		// The selected tab turns red and the other black. Position 2 turns both black, and any
		// other position leaves the colours unchanged.
		switch (position) {
		case 0:
			activity.detailsTab.setTextColor(activity.getResources().getColor(
					R.color.red));
			activity.specificationTab.setTextColor(activity.getResources()
					.getColor(R.color.black));
			break;
		case 1:
			activity.detailsTab.setTextColor(activity.getResources().getColor(
					R.color.black));
			activity.specificationTab.setTextColor(activity.getResources()
					.getColor(R.color.red));
			break;
		case 2:
			activity.detailsTab.setTextColor(activity.getResources().getColor(
					R.color.black));
			activity.specificationTab.setTextColor(activity.getResources()
					.getColor(R.color.black));
			break;
		default:
			break;
		}

	}

	private int halfWidth;

}
