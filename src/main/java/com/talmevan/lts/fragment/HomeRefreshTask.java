package com.talmevan.lts.fragment;

/**
 * Posted 300 ms after onCreateView reuses an existing rootView.
 */
class HomeRefreshTask implements Runnable {
	final HomeFragment fragment;

	HomeRefreshTask(HomeFragment mainHomeFragment) {
		this.fragment = mainHomeFragment;
	}

	@Override
	public void run() {
	}
}
