/*
 * On the UI thread, copies the allPromotion list from the fetched map into the fragment's
 * promotions list in place and notifies promotionAdapter. An empty map returns early; a missing
 * key leaves the list unchanged.
 */
package com.talmevan.lts.fragment;

import com.talmevan.lts.util.ListViewRefresher;

import java.util.List;
import java.util.Map;

class PromotionResultTask implements Runnable {
    final PromotionLoadTask loadTask;
    final Map searchResult;

    PromotionResultTask(PromotionLoadTask loadTask,Map searchResult) {
        this.loadTask= loadTask;
    	this.searchResult=searchResult;
    }

	@Override
	public void run() {

       
		if (searchResult.size()==0) {
			return;
		}
		List promotions=(List)searchResult.get("allPromotion");
		if(promotions!=null){
			loadTask.fragment.promotions.clear();
	  		loadTask.fragment.promotions.addAll(promotions);
	  		loadTask.fragment.promotionAdapter.notifyDataSetChanged();
		}
		
  		ListViewRefresher.refreshListView(loadTask.fragment.listView);
        
		
		
	}
}
