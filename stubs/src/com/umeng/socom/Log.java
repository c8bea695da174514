// Stand-in for the Umeng SDK: Log, the share-library log switch.
package com.umeng.socom;

/** The stand-in share classes log only while it is true. */
public class Log {
	public static boolean LOG = true;
}
