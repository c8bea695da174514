// Stand-in for the Umeng SDK: UMWXHandler, the WeChat handler.
package com.umeng.socialize.controller;

/** WeChat is never called, so the titles are not kept. */
public class UMWXHandler {
	public void setWXTitle(String title) {
	}

	public void setCircleTitle(String title) {
	}
}
