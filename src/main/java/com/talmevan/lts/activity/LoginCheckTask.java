/*
 * Signs in automatically and then requests customer information with the stored customer id, but
 * only when the launching intent carries "needlogin" set to true.
 */
package com.talmevan.lts.activity;

import com.talmevan.lts.api.ServerApi;
import com.talmevan.lts.util.PrefsUtil;

class LoginCheckTask implements Runnable{

    final MainActivity activity;

    LoginCheckTask(MainActivity mainActivity){
        activity = mainActivity;
    }

    @Override
    public void run() {
        if (activity.getIntent().getBooleanExtra("needlogin", false)){
            ServerApi.autoLogin(activity);
            ServerApi.getCustomerInfo(activity, PrefsUtil.getCustomerId(activity.getApplicationContext()));
        }
    }

}
