// Stand-in for the Umeng SDK: CircleShareContent, the WeChat Moments share content (see BaseShareContent).
package com.umeng.socialize.media;

public class CircleShareContent extends BaseShareContent {
	public CircleShareContent(String content) {
	}
}
