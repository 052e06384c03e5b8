/*
 * Runnable that reopens MainActivity's main page with argument 2, as the category click listeners
 * do.
 */
package com.talmevan.lts.activity;

class MainActivityReloadTask implements Runnable {

    final MainActivity activity;

    MainActivityReloadTask(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        activity.openMainPage(2);
    }

}
