package com.talmevan.lts.fragment;

import android.support.v4.widget.bt;

class RefreshListener implements bt {

	final CartFragment fragment;
	
	RefreshListener(CartFragment cartfragment){
		this.fragment = cartfragment;
	}
	
	/**
	 * Every invocation of bt's a() callback reloads cart data through refreshData.
	 */
	public void a(){
		fragment.refreshData();
	}
}
