package com.talmevan.lts.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List for use inside another scrolling row: it measures tall enough to show every item and so
 * never scrolls itself.
 */
public class NoScrollListView extends ListView {

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int fullHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, fullHeightSpec);
	}
}
