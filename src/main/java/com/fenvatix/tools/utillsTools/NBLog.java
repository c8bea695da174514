/*
 * Thin wrapper so debug logging goes through one place, passing tag and message to Log.d
 * unchanged.
 */
package com.fenvatix.tools.utillsTools;

import android.util.Log;

/** Debug logging. */
public class NBLog {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
