/*
 * Applies a clear-cart answer on the UI thread after ClearCartTask has fetched it. The fragment is
 * first told its data changed. Then an empty result map shows a failure toast, state 1 resets the
 * cart, state -1 sends the user to the login screen, and any other state shows the server's own
 * message.
 */
package com.talmevan.lts.fragment;

import android.content.Intent;

import com.talmevan.lts.R;
import com.talmevan.lts.activity.LoginActivity;

import java.util.Map;

class ClearCartResultRunnable implements Runnable {

    final ClearCartTask task;
    final Map result;

    ClearCartResultRunnable(ClearCartTask task, Map result){
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        task.fragment.onDataChanged();

        // This test comes first because the state is unboxed from the map below, and an empty map
        // has no state to read.
        if(result.size() == 0){
            task.fragment.showToast(task.fragment.getResources().getString(R.string.clearcartfail));
        }else {

            int state = (Integer) result.get("state");
            String message = (String) result.get("message");

            if(state == 1){
                task.fragment.resetCart();
            }else if(state == -1){
                task.fragment.showToast(task.fragment.getResources().getString(R.string.not_log_in));

                Intent i = new Intent();
                i.setClass(task.fragment.activity, LoginActivity.class);
                task.fragment.startActivity(i);
            }else {
                task.fragment.showToast(message);
            }
        }
    }
}
