package com.talmevan.lts.miaojie;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FooterUtil {
	/**
	 * Shows footer as the last row of a list whose adapter is a FooterAdapterWrapper.
	 */
	public static void addFooterView(RecyclerView recyclerView, View footer) {
		((FooterAdapterWrapper) recyclerView.getAdapter()).setFooterView(footer);
	}
}
