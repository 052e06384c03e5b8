/*
 * Advances the product banner by one page each time it runs on the UI thread and moves the
 * highlighted tip dot with it. When there is at most one image, it cancels the auto-scroll timer
 * instead.
 */
package com.talmevan.lts.activity;

import com.talmevan.lts.R;

class BannerSlideTask implements Runnable{

    final BannerTimerTask task;

    BannerSlideTask(BannerTimerTask bannerTimerTask){
        task = bannerTimerTask;
    }

    @Override
    public void run() {
        if (task.activity.images.size() > 1) {
            task.activity.tipDots[task.activity.selectedIndex]
                    .setBackgroundResource(R.drawable.homead_nochoose);
            // Wrapping is based on tipDots.length: with 3 dots, index 2 goes back to 0.
            if (task.activity.selectedIndex == task.activity.tipDots.length - 1) {
                // to first
                task.activity.selectedIndex = 0;
            } else {
                // continue next
                task.activity.selectedIndex++;
            }
            task.activity.tipDots[task.activity.selectedIndex]
                    .setBackgroundResource(R.drawable.homead_choose);
            task.activity.imagePager.setCurrentItem(task.activity.selectedIndex);
        } else {
            task.activity.autoScrollTimer.cancel();
        }
    }

}
