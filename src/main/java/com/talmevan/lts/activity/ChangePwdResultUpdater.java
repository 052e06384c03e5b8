/*
 * Runs on the UI thread with the map returned by the password request. It dismisses the progress
 * dialog and reacts to the server's state code: re-login, success, wrong old password or a server
 * message.
 */
package com.talmevan.lts.activity;

import android.content.Intent;
import android.widget.TextView;

import com.talmevan.lts.R;
import com.talmevan.lts.util.PrefsUtil;

import java.util.Map;

class ChangePwdResultUpdater implements Runnable{

    final ChangePwdTask task;

    final Map result;

    ChangePwdResultUpdater(ChangePwdTask changePwdTask, Map map){
        task = changePwdTask;
        result = map;
    }

    @Override
    public void run() {
        task.listener.activity.dismissProgress();
        // An empty map is treated as a server error. A non-empty one must hold an Integer under
        // "state", because unboxing a missing value throws NullPointerException.
        if (result.size() == 0) {
            task.listener.activity.showToast(task.listener.activity.getResources().getString(R.string.servererror));
        } else {
            String message = (String) result.get("message");
            int state = (Integer) result.get("state");
            switch (state) {
                // State -1 sends the user to LoginActivity and closes this screen.
                case -1:

                    task.listener.activity.showToast(task.listener.activity.getResources().getString(R.string.loginrequired));

                    // go to the login page
                    task.listener.activity.startActivity(new Intent(task.listener.activity,
                            LoginActivity.class));
                    task.listener.activity.finish();
                    break;
                case 1:
                    task.listener.activity.showToast(task.listener.activity.getResources().getString(R.string.changepwdsucccess));
                    // the next automatic login signs in with the new password
                    PrefsUtil.setSignPwd(task.listener.activity, task.newPwd);
                    task.listener.activity.finish();
                    break;
                // State 2 means the old password was rejected, so all three fields are emptied and
                // the form starts over.
                case 2:
                    task.listener.activity.showToast(task.listener.activity.getResources().getString(R.string.oldpwdfail));
                    task.listener.activity.oldPasswordInput.setText("", TextView.BufferType.EDITABLE);
                    task.listener.activity.newPasswordInput.setText("", TextView.BufferType.EDITABLE);
                    task.listener.activity.confirmPasswordInput.setText("", TextView.BufferType.EDITABLE);

                    break;
                // Any other state shows the server's own message text.
                default:
                    task.listener.activity.showToast(message);
                    break;
            }
        }
    }

}
