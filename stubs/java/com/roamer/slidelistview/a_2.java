// Stand-in for the SlideListView library (com.roamer.slidelistview, served by no registry): the
// adapter base. e(int) builds a row holding the front view over the right back view; a left
// swipe on the row slides the front aside to reveal the back view, a right swipe or a tap on
// the front closes it.
package com.roamer.slidelistview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class a_2 extends BaseAdapter {
    private final Context context;
    private final List<Row> rows = new ArrayList<Row>();

    public a_2(Context context) {
        this.context = context;
    }

    /** Slide mode of the row at position. */
    public abstract g a(int position);

    /** Front layout id. */
    public abstract int b(int position);

    /** Left back layout id. */
    public abstract int c(int position);

    /** Right back layout id. */
    public abstract int d(int position);

    /** Builds the row for position: its front view, and its right back view in RIGHT mode. */
    public View e(int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        Row row = new Row(context);
        if (a(position) == g.RIGHT) {
            row.back = inflater.inflate(d(position), row, false);
            ((FrameLayout.LayoutParams) row.back.getLayoutParams()).gravity = Gravity.END;
            row.back.setVisibility(View.INVISIBLE);
            row.addView(row.back);
        }
        row.front = inflater.inflate(b(position), row, false);
        row.addView(row.front);
        rows.add(row);
        return row;
    }

    /** Open rows close when the data changes, so no row shows another item's back view. */
    @Override
    public void notifyDataSetChanged() {
        for (Row row : rows) {
            row.slide(0);
        }
        super.notifyDataSetChanged();
    }

    private class Row extends FrameLayout {
        View front;
        View back;
        private final int touchSlop;
        private float downX;
        private float downY;
        private float startOffset;
        private boolean dragging;

        Row(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (back == null) {
                return false;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                start(ev);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
                float dx = ev.getX() - downX;
                dragging = Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY);
                if (dragging) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (back == null) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    start(ev);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                        dragging = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (dragging) {
                        slide(Math.max(-back.getWidth(), Math.min(0, startOffset + ev.getX() - downX)));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // Past half the back view's width the row opens, otherwise (and on a tap) it closes
                    boolean open = dragging && front.getTranslationX() < -back.getWidth() / 2f;
                    slide(open ? -back.getWidth() : 0);
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    slide(startOffset);
                    dragging = false;
                    return true;
                default:
                    return true;
            }
        }

        private void start(MotionEvent ev) {
            downX = ev.getX();
            downY = ev.getY();
            startOffset = front.getTranslationX();
            dragging = false;
            for (Row row : rows) {
                if (row != this) {
                    row.slide(0);
                }
            }
        }

        void slide(float offset) {
            if (back == null) {
                return;
            }
            front.setTranslationX(offset);
            back.setVisibility(offset < 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
