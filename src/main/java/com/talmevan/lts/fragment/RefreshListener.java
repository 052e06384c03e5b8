package com.talmevan.lts.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final CartFragment fragment;
	
	RefreshListener(CartFragment cartfragment){
		this.fragment = cartfragment;
	}
	
	/**
	 * Every invocation of the onRefresh() callback reloads cart data through refreshData.
	 */
	public void onRefresh(){
		fragment.refreshData();
	}
}
