package com.talmevan.lts.activity;

import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.talmevan.lts.R;

/**
 * Keeps the content frame shifted to the left drawer's right edge. activity.drawerOffset stores the
 * last offset, so each animation starts where the previous one ended.
 */
class DrawerStateListener implements android.support.v4.widget.DrawerLayout.DrawerListener {

    final MainActivity activity;

    DrawerStateListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onDrawerOpened(View view) {
        if (view.getId() == R.id.left_drawer) {
            // Horizontal-only move from the stored offset to the drawer's edge. Fill-after keeps
            // the frame there once the 500 ms animation ends.
            TranslateAnimation animation = new TranslateAnimation(activity.drawerOffset, activity.leftDrawer.getRight(), 0f, 0f);
            animation.setDuration(500);
            animation.setFillAfter(true);
            activity.contentFrame.startAnimation(animation);
            activity.drawerOffset = activity.leftDrawer.getRight();
        }
    }

    @Override
    public void onDrawerSlide(View view, float slideOffset) {
        if (!activity.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            if (view.getId() == R.id.left_drawer) {
                // Same shift as above but over 100 ms. It is skipped whenever isDrawerOpen(Gravity.RIGHT)
                // returns true.
                TranslateAnimation animation = new TranslateAnimation(activity.drawerOffset, activity.leftDrawer.getRight(), 0f, 0f);
                animation.setDuration(100);
                animation.setFillAfter(true);
                activity.contentFrame.startAnimation(animation);
                activity.drawerOffset = activity.leftDrawer.getRight();
            }
        }
    }

    @Override
    public void onDrawerClosed(View view) {

    }
}
