// Stand-in for the SlideListView library (com.roamer.slidelistview, served by no registry): the
// list of slidable rows. The rows that a_2.e(int) builds handle their own swipe.
package com.roamer.slidelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SlideListView extends ListView {

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
