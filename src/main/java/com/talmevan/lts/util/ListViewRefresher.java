/*
 * Calls XListView's stopRefresh and stopLoadMore, then sets its refresh time to the current HH:mm.
 */
package com.talmevan.lts.util;

import com.talmevan.lts.ui.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ListViewRefresher {
	public static void refreshListView(XListView lv)
	{
    	lv.stopRefresh();
    	lv.stopLoadMore();
    	lv.setRefreshTime(new SimpleDateFormat("HH:mm").format(new Date().getTime()));
	}
}
