package com.talmevan.lts.fragment;

import android.content.Intent;

import com.talmevan.lts.R;
import com.talmevan.lts.activity.LoginActivity;
import com.talmevan.lts.util.ContextUtil;

import java.util.Map;

/**
 * Shows the outcome of ServerApi.addCartItem; runs on the UI thread.
 */
class SearchResultTask implements Runnable {
    final SearchTask searchTask;
    final Map result;

    SearchResultTask(SearchTask searchTask,Map result) {
        this.searchTask= searchTask;
    	this.result=result;
    }

	@Override
	public void run() {
			searchTask.fragment.hideLoading();
			// An empty map means no answer. It is checked first because reading "state" from it
			// would fail.
			if (result.size()==0) {
				searchTask.fragment.showToast(searchTask.fragment.getResources().getString(R.string.alltocartfail));
				return;
			}
             // A non-empty map must hold an Integer under "state", or unboxing fails. 1 shows the
             // message and bumps cartCount, -1 sends the user to LoginActivity, and anything
             // else shows the server message.
             int stateFlag = (Integer) result.get("state");
             String message=(String)result.get("message");
			if (stateFlag==1) {// success
				searchTask.fragment.showToast(message);
				ContextUtil.cartCount++;
			} else if (stateFlag==-1) {// not log yet
				searchTask.fragment.showToast(searchTask.fragment.getResources().getString(R.string.not_log_in));
				Intent intent = new Intent();
				intent.setClass(searchTask.fragment.activity, LoginActivity.class);
				searchTask.fragment.startActivity(intent);
			} else {
				searchTask.fragment.showToast(message);
			}

	}
    
}
