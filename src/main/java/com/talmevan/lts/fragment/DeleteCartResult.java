/*
 * Runs on the UI thread with the server's reply to a delete request. It dismisses the progress
 * display only when the request set showProgress, then branches on the reply's state.
 */
package com.talmevan.lts.fragment;

import android.content.Intent;
import android.util.Log;

import com.talmevan.lts.R;
import com.talmevan.lts.activity.LoginActivity;
import com.talmevan.lts.model.CartItem;

import java.util.Map;

import org.json.JSONException;

class DeleteCartResult implements Runnable{
	final DeleteCartRequest request;
	final Map result;
	
	DeleteCartResult(DeleteCartRequest deletecartrequest,Map map){
		this.request = deletecartrequest;
		this.result = map;
	}
	
	public void run(){
		if(this.request.showProgress)
			this.request.fragment.dismissProgress();
		// An empty map shows the fixed delete-failure text and leaves the local list unchanged.
		if(this.result.size() == 0)
			this.request.fragment.showToast(this.request.fragment.getResources().getString(R.string.deletecartfail));
		else{
			int state = (Integer)this.result.get("state");
			String msg = (String)this.result.get("message");
			// In the loop below, j-- after each remove steps back, so the item that slides into
			// slot j is compared too. For example, two adjacent rows with the sent id are both
			// removed.
			if(state == 1)
				try{
					// On success, each sent id is compared with item ids and matching items are
					// dropped from the local list, then totals and the list are redrawn.
					for(int i=0;i<this.request.cartJson.length();i++)
						for(int j=0;j<this.request.fragment.items.size();j++)
							if(this.request.cartJson.get(i).equals(((CartItem)this.request.fragment.items.get(j)).getId()))
								this.request.fragment.items.remove(j--);
					// Totals are recomputed before the redraw so that the totals and the list
					// agree.
					this.request.fragment.updateTotals();
					this.request.fragment.adapter.notifyDataSetChanged();
				}catch(JSONException e){
					// A JSONException ends the loop early. Rows already removed stay removed, and
					// the totals and list are not refreshed.
					Log.w("MainCartFragment","Cart Index Out Of Bounds");
				}
			else if(state == -1){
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
