package com.umeng.socialize.controller;

/** Stand-in for the Umeng SDK's WeChat handler: only holds the app id, link and titles; WeChat is never called. */
public class UMWXHandler {
	private final String appId;
	private final String url;
	private String wxTitle;
	private String circleTitle;

	public UMWXHandler(String appId, String url) {
		this.appId = appId;
		this.url = url;
	}

	public void setWXTitle(String title) {
		wxTitle = title;
	}

	public void setCircleTitle(String title) {
		circleTitle = title;
	}
}
