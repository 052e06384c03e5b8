/*
 * Runs off the UI thread to remove the cart items whose ids are in cartJson. The array's text is
 * URL-encoded as UTF-8 and sent to ServerApi.removeCartItems, and the reply map goes to
 * DeleteCartResult on the UI thread.
 */
package com.talmevan.lts.fragment;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONArray;

import com.talmevan.lts.api.ServerApi;

class DeleteCartRequest implements Runnable {
	final CartFragment fragment;
	final JSONArray cartJson;
	/**
	 * Read by DeleteCartResult to decide whether it has to dismiss the progress display.
	 */
	final boolean showProgress;
	
	DeleteCartRequest(CartFragment cartfragment, JSONArray cartJson, boolean showProgress){
		this.fragment = cartfragment;
		this.cartJson = cartJson;
		this.showProgress = showProgress;
	}
	
	public void run(){
		String encodedCartJson = null;
		try{
			encodedCartJson = URLEncoder.encode(this.cartJson.toString(),"UTF-8");
		}catch(UnsupportedEncodingException e){
			Log.wtf("MainCartFragment","UTF-8 not supported");
		}
		Map map = ServerApi.removeCartItems(fragment.activity,encodedCartJson);
		fragment.activity.runOnUiThread(new DeleteCartResult(this,map));
	}
}
