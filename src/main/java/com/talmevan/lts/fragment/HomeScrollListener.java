/*
 * Drives the promotion cards while the RecyclerView scrolls. Each scroll step shrinks the first
 * visible card and grows the next one by dy, keeping both heights between halfWidth and fullWidth
 * and moving their mask and title alpha with the height. The card two positions below is reset to
 * half height with normalAlpha. When scrolling stops, it calls adjustVisibleItems on the fragment
 * to snap the cards to full or half size.
 */
package com.talmevan.lts.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.talmevan.lts.adapter.ProductViewHolder;

class HomeScrollListener extends RecyclerView.OnScrollListener {
	final HomeFragment fragment;

    HomeScrollListener(HomeFragment fragment) {
		super();
		this.fragment = fragment;
    }
   
    @Override  
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {  
        super.onScrollStateChanged(recyclerView, newState);  
        Log.d(fragment.TAG,"SCROLL_STATE="+newState);
        // Idle means the drag or fling has ended, so the cards are snapped now; other states can
        // leave heights between the two sizes.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {  
        	Log.d(fragment.TAG,"SCROLL_STATE_IDLE ");
        	fragment.adjustVisibleItems();
        }  
    }  
  
    @Override  
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {  

        super.onScrolled(recyclerView, dx, dy);  
        
        Log.d(fragment.TAG,"dy="+dy);

        
          LinearLayoutManager layoutManager=(LinearLayoutManager)recyclerView.getLayoutManager();
          int firstVisiblePosition=layoutManager.findFirstVisibleItemPosition();
          int	firstCompletelyVisiblePosition =layoutManager.findFirstCompletelyVisibleItemPosition();
          RecyclerView.ViewHolder firstviewHolder=recyclerView.findViewHolderForLayoutPosition(firstVisiblePosition);
          RecyclerView.ViewHolder nextviewHolder=recyclerView.findViewHolderForLayoutPosition(firstVisiblePosition+1);
          RecyclerView.ViewHolder nextTwoFirstviewHolder=recyclerView.findViewHolderForLayoutPosition(firstVisiblePosition+2);
		int position=layoutManager.findLastVisibleItemPosition();
		RecyclerView.ViewHolder lastViewHolder  = recyclerView.findViewHolderForLayoutPosition(position);

          Log.d(fragment.TAG,"findFirstVisibleItemPosition"+layoutManager.findFirstVisibleItemPosition());
          Log.d(fragment.TAG,"findFirstCompletelyVisibleItemPosition"+layoutManager.findFirstCompletelyVisibleItemPosition());
          Log.d(fragment.TAG,"findLastVisibleItemPosition"+layoutManager.findLastVisibleItemPosition());

          if(firstviewHolder!=null&&firstviewHolder instanceof ProductViewHolder){
        	  ProductViewHolder holder=(ProductViewHolder)firstviewHolder;
				// Scrolling down the list (dy > 0) shrinks the first card. Example: with halfWidth
				// 540, a card at 1080 and dy 40 becomes 1040, which is in range, so the new height
				// is applied.
				int newHeight=holder.itemView.getLayoutParams().height-dy;
			  // A step that would leave the range is skipped entirely rather than clamped, so
			  // heights can stop short of the limits until adjustVisibleItems snaps them.
			  if(newHeight <= fragment.fullWidth && newHeight >=fragment.halfWidth) {
				  holder.itemView.getLayoutParams().height = newHeight;
				  // Mask alpha moves by alphaRange for each halfWidth pixels scrolled, so going
				  // from full to half height shifts it by the whole range; the title alpha is
				  // taken from the new mask alpha with a step three times larger.
				  holder.mark.setAlpha(holder.mark.getAlpha()-dy * fragment.alphaRange/ fragment.halfWidth);
				  float alpha=holder.mark.getAlpha()-dy * 3.0F/ fragment.halfWidth;
				  holder.bigTitleView.setAlpha(alpha);
		  
				  holder.itemView.setLayoutParams(holder.itemView.getLayoutParams());
			  }
        	  
        	  if(firstVisiblePosition==layoutManager.findFirstCompletelyVisibleItemPosition()){
        		  
        	  }
        	  
          }
          
          if(nextviewHolder!=null&&nextviewHolder instanceof ProductViewHolder){
        	  ProductViewHolder holder=(ProductViewHolder)nextviewHolder;
			  // The next card grows by the same dy the first card shrank by, so the two heights
			  // change together.
			  if(holder.itemView.getLayoutParams().height+dy<=fragment.fullWidth && holder.itemView.getLayoutParams().height+dy >=fragment.halfWidth) {
				  holder.itemView.getLayoutParams().height = holder.itemView.getLayoutParams().height + dy;
				  holder.mark.setAlpha(holder.mark.getAlpha() + dy * fragment.alphaRange / fragment.halfWidth);
				  float alpha = holder.mark.getAlpha() + dy * 3.0F / fragment.halfWidth;
				  holder.bigTitleView.setAlpha(alpha);
		  
				  holder.itemView.setLayoutParams(holder.itemView.getLayoutParams());
			  }
        	  
          }
		// The third card is always forced to the collapsed state, so a card entering from below
		// starts at half height with a visible title.
		if(nextTwoFirstviewHolder!=null&&nextTwoFirstviewHolder instanceof ProductViewHolder){
			ProductViewHolder holder=(ProductViewHolder)nextTwoFirstviewHolder;
			holder.mark.setAlpha(fragment.normalAlpha);
			holder.bigTitleView.setAlpha(1f);
			holder.itemView.getLayoutParams().height=fragment.halfWidth;
			holder.itemView.setLayoutParams(holder.itemView.getLayoutParams());

		}
    
    }

   
    
    
}
