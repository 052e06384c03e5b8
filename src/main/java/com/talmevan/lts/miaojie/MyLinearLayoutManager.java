package com.talmevan.lts.miaojie;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/**
 * Vertical list whose smooth scroll stops with the target row at the top edge, so the card the
 * home screen snaps to ends up first on screen.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

	public MyLinearLayoutManager(Context context) {
		super(context);
	}

	@Override
	public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
			int position) {
		LinearSmoothScroller scroller = new TopSnapScroller(recyclerView.getContext());
		scroller.setTargetPosition(position);
		startSmoothScroll(scroller);
	}

	static class TopSnapScroller extends LinearSmoothScroller {
		TopSnapScroller(Context context) {
			super(context);
		}

		@Override
		protected int getVerticalSnapPreference() {
			return SNAP_TO_START;
		}
	}
}
