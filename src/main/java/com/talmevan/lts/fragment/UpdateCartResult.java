/*
 * Runs on the UI thread with the server's reply to a quantity update. An empty map shows a fixed
 * failure text, and state 1 applies the new quantity locally. State -1 sends the user to login,
 * and any other state shows the server message.
 */
package com.talmevan.lts.fragment;

import android.content.Intent;

import com.talmevan.lts.R;
import com.talmevan.lts.activity.LoginActivity;
import com.talmevan.lts.model.CartItem;
import com.talmevan.lts.util.ContextUtil;

import java.util.Map;

class UpdateCartResult implements Runnable {

	final UpdateCartRequest request;
	final Map result;
	
	UpdateCartResult(UpdateCartRequest updatecartrequest, Map map){
		this.request = updatecartrequest;
		this.result = map;
	}

	public void run(){
		if(result.size() == 0)
			request.fragment.showToast(request.fragment.getResources().getString(R.string.updatecartfail));
		else{
			int state = (Integer)result.get("state");
			String msg = (String)result.get("message");
			if(state == 1){
				// On success a reload is started. The row at the position saved with the request
				// gets the new quantity at once, and the totals and list are redrawn. For example,
				// position 2 updated to 4 sets the quantity of the third item to 4.
				request.fragment.loadData(true);
				((CartItem)request.fragment.items.get(request.position)).setQuantity(request.quantity);
				request.fragment.updateTotals();
				request.fragment.adapter.notifyDataSetChanged();
			}else if(state == -1){
				request.fragment.showToast(request.fragment.getResources().getString(R.string.not_log_in));
				Intent intent = new Intent();
				intent.setClass(request.fragment.activity,LoginActivity.class);
				request.fragment.startActivity(intent);
				// This flag is set only on the not-logged-in path, after LoginActivity has been
				// started.
				ContextUtil.enabled = true;
			}else{
				request.fragment.showToast(msg);
			}
		}
	}

}
