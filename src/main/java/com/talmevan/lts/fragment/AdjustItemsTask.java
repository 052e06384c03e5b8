/*
 * Runnable that calls HomeFragment.adjustVisibleItems; activateSubView posts it 300 ms later when
 * promotions exist.
 */
package com.talmevan.lts.fragment;

class AdjustItemsTask implements Runnable {
    final HomeFragment fragment;

    AdjustItemsTask(HomeFragment fragment) {
    	
		this.fragment = fragment;
		
    }

	@Override
	public void run() {
		fragment.adjustVisibleItems();
	}
    
}
