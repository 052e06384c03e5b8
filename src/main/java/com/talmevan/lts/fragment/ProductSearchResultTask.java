/*
 * Applies one page of search results on the UI thread. With state 1, a page shorter than pageSize
 * turns load-more off; page 0 replaces searchResults and later pages are appended. Any other state
 * shows the message. In both cases the list view is then passed to
 * ListViewRefresher.refreshListView.
 */
package com.talmevan.lts.fragment;

import com.talmevan.lts.util.ListViewRefresher;

import java.util.List;

class ProductSearchResultTask implements Runnable {
    final ProductSearchTask searchTask;
    final int state;
    final List products;
    final String message;

    ProductSearchResultTask(ProductSearchTask searchTask,int state,List products,String message) {
        this.searchTask= searchTask;
    	this.state=state;
    	this.products=products;
    	this.message=message;
    }

	@Override
	public void run() {
			 if(state==1){
				 
			       if(products.size()<searchTask.fragment.pageSize){
			    	   searchTask.fragment.listView.setPullLoadEnable(false);
			       }
			       else{
			    	   searchTask.fragment.listView.setPullLoadEnable(true);
			       }
			       // pageIndex is read now, when the result arrives.
			       if(searchTask.fragment.pageIndex==0){
			    		 searchTask.fragment.searchResults=products;
				   }
			       else{
			    	   searchTask.fragment.searchResults.addAll(products);
			       }
			       searchTask.fragment.searchAdapter.notifyDataSetChanged();

			       
			 }
			 else{
				 searchTask.fragment.showToast(message);
			 }
			 
			 ListViewRefresher.refreshListView(searchTask.fragment.listView);
		
		
	}
    
    

}
