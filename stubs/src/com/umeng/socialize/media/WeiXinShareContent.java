package com.umeng.socialize.media;

/** Stand-in for the Umeng SDK's WeChat share content (see BaseShareContent). */
public class WeiXinShareContent extends BaseShareContent {
	public WeiXinShareContent(UMImage image) {
		super(null, image);
	}
}
