/*
 * Runs on the UI thread when an order request has finished. It hides the progress display, then
 * reads the state and message from the server map.
 */
package com.talmevan.lts.fragment;

import android.content.Intent;

import com.talmevan.lts.R;
import com.talmevan.lts.activity.LoginActivity;

import java.util.Map;

class CreateOrderResult implements Runnable {
	final CreateOrderRequest request;
	final Map result;
	
	CreateOrderResult(CreateOrderRequest createorderrequest,Map map){
		this.request = createorderrequest;
		this.result = map;
	}
	
	public void run(){
		request.fragment.dismissProgress();
		// An empty map counts as a failure and shows the fixed order-failure text, and the cart is
		// left as it is.
		if(result.size() == 0)
			request.fragment.showToast(request.fragment.getResources().getString(R.string.createorderfail));
		else{
			int state = (Integer)result.get("state");
			String msg = (String)result.get("message");
			// State 1 shows the message, deletes the ordered items without progress and reloads
			// the cart. State -1 opens LoginActivity. Any other state only shows the server
			// message.
			if(state == 1){
				request.fragment.showToast(msg);
				request.fragment.deleteItems(false, request.fragment.selectedExtras);
				request.fragment.loadData(false);
			}else if(state == -1){
				request.fragment.showToast(request.fragment.getResources().getString(R.string.not_log_in));
				Intent intent = new Intent();
				intent.setClass(request.fragment.activity,LoginActivity.class);
				request.fragment.startActivity(intent);
			}else{
				request.fragment.showToast(msg);
			}
		}
	}
}
