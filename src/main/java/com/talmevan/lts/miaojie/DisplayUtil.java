package com.talmevan.lts.miaojie;

import android.content.Context;

public class DisplayUtil {
	/**
	 * Height of the display in pixels.
	 */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
