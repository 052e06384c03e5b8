/*
 * Runs on the UI thread once the auto-login in CartRefreshThread has returned, closing the
 * progress dialog and reloading the cart.
 */
package com.talmevan.lts.activity;

class CartRefreshRunnable implements Runnable {

	final CartRefreshThread thread;

	CartRefreshRunnable(CartRefreshThread thread) {
		this.thread = thread;
	}
	
	@Override
	public void run() {
		this.thread.activity.dismissProgress();
		this.thread.activity.loadCart(true);
	}
}
