package com.umeng.socom;

/** Stand-in for the Umeng SDK's share-library log switch: the stand-in share classes log only while it is true. */
public class Log {
	public static boolean LOG = true;
}
