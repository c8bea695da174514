// Stand-in for the Umeng SDK: SHARE_MEDIA, the share targets.
package com.umeng.socialize.bean;

/** The platforms the app names, each with the label the share dialog shows. */
public enum SHARE_MEDIA {
	SINA("新浪微博"), TENCENT("腾讯微博"), QZONE("QQ空间"), QQ("QQ"), WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈"),
	RENREN("人人网"), DOUBAN("豆瓣"), EMAIL("邮件"), SMS("短信");

	private final String label;

	SHARE_MEDIA(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
}
