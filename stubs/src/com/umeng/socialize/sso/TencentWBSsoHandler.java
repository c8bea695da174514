// Stand-in for the Umeng SDK: TencentWBSsoHandler, the Tencent Weibo SSO handler.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSsoHandler;

/** No sign-in, see UMSsoHandler. */
public class TencentWBSsoHandler extends UMSsoHandler {
	public TencentWBSsoHandler() {
		super(SHARE_MEDIA.TENCENT, 5602);
	}
}
