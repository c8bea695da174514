package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for the Umeng SDK's share image: holds the image URL, title and link; nothing is loaded. */
public class UMImage {
	private final String url;
	private String title;
	private String targetUrl;

	public UMImage(Context context, String url) {
		this.url = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
