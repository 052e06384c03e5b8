/*
 * Pull gestures on the search list: refresh reloads page 0 in search mode only, and load more
 * fetches the next page in any mode.
 */
package com.talmevan.lts.fragment;

import com.talmevan.lts.ui.XListViewListener;

class HomeListListener implements XListViewListener {
    final HomeFragment fragment;

    HomeListListener(HomeFragment fragment) {
		this.fragment = fragment;
    }

	@Override
	public void onRefresh() {
		if(fragment.mode==1){
			
		}
		else if(fragment.mode==2)
		{
			//下拉刷新
			fragment.pageIndex=0;
			fragment.loadProducts(false);
		}
		
	}

	@Override
	public void onLoadMore() {
		
		fragment.pageIndex++;
		fragment.loadProducts(false);
	}
}
