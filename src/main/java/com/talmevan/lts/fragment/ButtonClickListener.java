/*
 * Forwards a click on the attached view to the fragment's createOrder, and holds no other state.
 */
package com.talmevan.lts.fragment;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {

	final CartFragment fragment;
	
	ButtonClickListener(CartFragment cartfragment){
		this.fragment = cartfragment;
	}
	
	public void onClick(View view){
		fragment.createOrder();
	}
}
