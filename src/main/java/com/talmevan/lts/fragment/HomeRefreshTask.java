/*
 * Runnable holding the fragment; onCreateView posts it when reusing rootView.
 */
package com.talmevan.lts.fragment;

class HomeRefreshTask implements Runnable {
	final HomeFragment fragment;

	HomeRefreshTask(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
	}
}
