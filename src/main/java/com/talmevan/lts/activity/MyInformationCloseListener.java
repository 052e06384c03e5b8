/*
 * Finishes the information activity when its close view is clicked, with nothing saved or
 * confirmed first.
 */
package com.talmevan.lts.activity;

import android.view.View;

class MyInformationCloseListener implements View.OnClickListener{

    final MyInformation activity;

    MyInformationCloseListener(MyInformation myInformation){
        activity = myInformation;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
