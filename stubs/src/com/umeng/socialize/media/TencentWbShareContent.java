package com.umeng.socialize.media;

/** Stand-in for the Umeng SDK's Tencent Weibo share content (see BaseShareContent). */
public class TencentWbShareContent extends BaseShareContent {
	public TencentWbShareContent(UMImage image) {
		super(null, image);
	}
}
