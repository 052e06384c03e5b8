package com.talmevan.lts.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-down-to-refresh and a load-more row at the end. Pulling the top past the
 * header height and releasing calls onRefresh; tapping the load-more row or scrolling to it calls
 * onLoadMore. Each stays in progress until stopRefresh or stopLoadMore; meanwhile a new pull past
 * the shown header, or a tap on the load-more row, asks again.
 */
public class XListView extends ListView {
	private static final float PULL_RATIO = 1.8f;

	private final TextView headerView;
	private final TextView footerView;
	private final int refreshHeight;
	private XListViewListener listener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled;
	private boolean refreshing;
	private boolean loadingMore;
	private String refreshTime;
	private float lastY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		LinearLayout headerRow = new LinearLayout(context);
		headerRow.addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerRow, null, false);

		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setPadding(padding, padding, padding, padding);
		footerView.setText("Load more");
		footerView.setVisibility(View.GONE);
		footerView.setOnClickListener(new FooterClickListener());
		LinearLayout footerRow = new LinearLayout(context);
		footerRow.addView(footerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(footerRow, null, false);

		setOnScrollListener(new EndScrollListener());
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
	}

	/**
	 * Shows or hides the load-more row.
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			footerView.setText("Load more");
		}
	}

	/**
	 * Time of the last refresh, shown under the pull hint.
	 */
	public void setRefreshTime(String time) {
		refreshTime = time;
		updateHeaderText();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The press may have gone to a row, so the first move can arrive without a down event.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		int floor = refreshing ? refreshHeight : 0;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			int height = headerView.getLayoutParams().height;
			if (pullRefreshEnabled && getFirstVisiblePosition() == 0 && (height > floor || deltaY > 0)) {
				setHeaderHeight(Math.max(height + (int) (deltaY / PULL_RATIO), floor));
				setSelection(0);
			}
			break;
		default:
			lastY = -1;
			if (pullRefreshEnabled && headerView.getLayoutParams().height > floor) {
				if (headerView.getLayoutParams().height >= refreshHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startRefresh() {
		refreshing = true;
		setHeaderHeight(refreshHeight);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (pullLoadEnabled && !loadingMore) {
			loadingMore = true;
			footerView.setText("Loading...");
			if (listener != null) {
				listener.onLoadMore();
			}
		}
	}

	private void setHeaderHeight(int height) {
		headerView.getLayoutParams().height = Math.max(height, 0);
		headerView.requestLayout();
		updateHeaderText();
	}

	private void updateHeaderText() {
		String hint;
		if (refreshing) {
			hint = "Refreshing...";
		} else if (headerView.getLayoutParams().height >= refreshHeight) {
			hint = "Release to refresh";
		} else {
			hint = "Pull down to refresh";
		}
		headerView.setText(refreshTime == null ? hint : hint + "\nLast updated: " + refreshTime);
	}

	private class FooterClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			loadingMore = false;
			startLoadMore();
		}
	}

	/**
	 * Asks for the next page when the user scrolls the load-more row into view.
	 */
	private class EndScrollListener implements AbsListView.OnScrollListener {
		private int scrollState = SCROLL_STATE_IDLE;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			this.scrollState = scrollState;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (scrollState != SCROLL_STATE_IDLE && firstVisibleItem + visibleItemCount >= totalItemCount) {
				startLoadMore();
			}
		}
	}
}
