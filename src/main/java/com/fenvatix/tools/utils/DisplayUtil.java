package com.fenvatix.tools.utils;

import android.content.Context;

public class DisplayUtil {
	/** dp to px, rounded. */
	public static int dip2px(float dipValue, Context context) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
}
