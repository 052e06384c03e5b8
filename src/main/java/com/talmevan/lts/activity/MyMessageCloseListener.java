/*
 * Finishes the message activity when its close view is clicked and does nothing else.
 */
package com.talmevan.lts.activity;

import android.view.View;

class MyMessageCloseListener implements View.OnClickListener{

    final MyMessage activity;

    MyMessageCloseListener(MyMessage myMessage){
        activity = myMessage;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
