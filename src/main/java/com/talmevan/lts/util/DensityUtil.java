package com.talmevan.lts.util;

import android.content.Context;

public class DensityUtil {
	/**
	 * Converts dp to whole pixels for the context's screen density, rounded to the nearest pixel.
	 */
	public static int dipToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
