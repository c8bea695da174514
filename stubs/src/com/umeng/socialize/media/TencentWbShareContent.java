// Stand-in for the Umeng SDK: TencentWbShareContent, the Tencent Weibo share content (see BaseShareContent).
package com.umeng.socialize.media;

public class TencentWbShareContent extends BaseShareContent {
	public TencentWbShareContent(UMImage image) {
	}
}
