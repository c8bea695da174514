// Stand-in for the Umeng SDK: WeiXinShareContent, the WeChat share content (see BaseShareContent).
package com.umeng.socialize.media;

public class WeiXinShareContent extends BaseShareContent {
	public WeiXinShareContent(UMImage image) {
	}
}
