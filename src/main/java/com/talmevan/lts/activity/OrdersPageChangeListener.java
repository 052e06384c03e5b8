/*
 * Marks the selected orders tab when the pager's page changes: the tab matching the page turns red
 * and the other three turn black. Pages 0 to 2 map to the all, pending payment and payment tabs,
 * and any other position selects the complete tab.
 */
package com.talmevan.lts.activity;

import com.talmevan.lts.R;

public class OrdersPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final OrdersActivity activity;

    public OrdersPageChangeListener(OrdersActivity ordersActivity) {
        activity = ordersActivity;
    }

    @Override
    public void onPageSelected(int position) {
        // Each branch sets all four colors, so a tab highlighted earlier never stays red.
        if (position == 0) {
            activity.allTab.setTextColor(activity.getResources()
                    .getColor(R.color.red));
            activity.pendingPaymentTab.setTextColor(activity.getResources()
                    .getColor(R.color.black));
            activity.paymentTab.setTextColor(activity.getResources()
                    .getColor(R.color.black));
            activity.completeTab.setTextColor(activity.getResources()
                    .getColor(R.color.black));
            // The pager already shows this page when onPageSelected fires, so this call leaves the
            // index where it is.
            activity.ordersPager.setCurrentItem(0);

        } else if (position == 1) {
            activity.allTab.setTextColor(activity.getResources().getColor(R.color.black));
            activity.pendingPaymentTab.setTextColor(activity.getResources()
                    .getColor(R.color.red));
            activity.paymentTab.setTextColor(activity.getResources()
                    .getColor(R.color.black));
            activity.completeTab.setTextColor(activity.getResources()
                    .getColor(R.color.black));
            activity.ordersPager.setCurrentItem(1);

        } else if (position == 2) {
            activity.allTab.setTextColor(activity.getResources()
                    .getColor(R.color.black));
            activity.pendingPaymentTab.setTextColor(activity.getResources()
                    .getColor(R.color.black));
            activity.paymentTab.setTextColor(activity.getResources()
                    .getColor(R.color.red));
            activity.completeTab.setTextColor(activity.getResources()
                    .getColor(R.color.black));
            activity.ordersPager.setCurrentItem(2);

        } else {
            // Reached for position 3 and for any other position not matched above, all of which
            // highlight the complete tab with pager item 3.
            activity.allTab.setTextColor(activity.getResources()
                    .getColor(R.color.black));
            activity.pendingPaymentTab.setTextColor(activity.getResources()
                    .getColor(R.color.black));
            activity.paymentTab.setTextColor(activity.getResources()
                    .getColor(R.color.black));
            activity.completeTab.setTextColor(activity.getResources()
                    .getColor(R.color.red));
            activity.ordersPager.setCurrentItem(3);
        }
    }

    /**
     * Scroll progress and scroll state are ignored; only the final page choice updates the tabs.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
