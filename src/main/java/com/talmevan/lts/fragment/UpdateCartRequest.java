/*
 * Runs off the UI thread to send one item's new quantity to ServerApi.updateCartQty. It keeps the
 * row position so that UpdateCartResult, posted to the UI thread, can patch that row.
 */
package com.talmevan.lts.fragment;

import java.util.Map;

import com.talmevan.lts.api.ServerApi;

class UpdateCartRequest implements Runnable {
	final CartFragment fragment;
	final String itemId;
	final int position;
	final int quantity;
	
	/**
	 * The arguments come as id, then quantity, then position, which is a different order from
	 * startRequest's position, id and quantity.
	 */
	UpdateCartRequest(CartFragment cartfragment,String itemid,int quantity,int position){
		this.fragment =cartfragment;
		this.itemId = itemid;
		this.quantity = quantity;
		this.position = position;
	}
	
	public void run(){
		Map map = ServerApi.updateCartQty(fragment.activity,itemId,quantity);
		fragment.activity.runOnUiThread(new UpdateCartResult(this,map));
	}
}
