package com.umeng.socialize.media;

/** Stand-in for the Umeng SDK's WeChat Moments share content (see BaseShareContent). */
public class CircleShareContent extends BaseShareContent {
	public CircleShareContent(String content) {
		super(content, null);
	}
}
