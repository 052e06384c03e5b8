/*
 * When run, calls loadData(true) on the host held by its owning LoadDataThread.
 */
package com.talmevan.lts.fragment;

class ShowLoadingTask implements Runnable {

	final LoadDataThread owner;
	
	ShowLoadingTask(LoadDataThread owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.host.loadData(true);
	}

}
