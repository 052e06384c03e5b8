/*
 * Closes the password screen when clicked by finishing the activity, with no checks or saving.
 */
package com.talmevan.lts.activity;

import android.view.View;

class ModifyPwdCloseListener implements View.OnClickListener{

    final ModifyPwd activity;

    ModifyPwdCloseListener(ModifyPwd modifyPwd){
        activity = modifyPwd;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
