/*
 * Timer callback that posts BannerSlideTask to the UI thread, since the banner views may only
 * change there.
 */
package com.talmevan.lts.activity;

import java.util.TimerTask;

class BannerTimerTask extends TimerTask {

    final ProductDetail activity;

    BannerTimerTask(ProductDetail productDetail){
        activity = productDetail;
    }

    @Override
    public void run() {
        // scroll to next image
        activity.runOnUiThread(new BannerSlideTask(this));
    }

}
