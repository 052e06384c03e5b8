/*
 * Moves the highlighted tip dot to the banner page the user lands on and stores that page in
 * selectedIndex.
 */
package com.talmevan.lts.activity;

import com.talmevan.lts.R;

class ProductBannerPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener{

    final ProductDetail activity;

    ProductBannerPageListener(ProductDetail productDetail){
        activity = productDetail;
    }

    @Override
    public void onPageSelected(int position) {
        // The old dot is cleared before selectedIndex changes, and BannerSlideTask then advances
        // from this page. position must be a valid tipDots index.
        activity.tipDots[activity.selectedIndex].setBackgroundResource(R.drawable.homead_nochoose);
        activity.selectedIndex = position;
        activity.tipDots[position].setBackgroundResource(R.drawable.homead_choose);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
