// Stand-in for the Umeng SDK: SinaSsoHandler, the Sina Weibo SSO handler.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSsoHandler;

/** No sign-in, see UMSsoHandler. */
public class SinaSsoHandler extends UMSsoHandler {
	public SinaSsoHandler() {
		super(SHARE_MEDIA.SINA, 5601);
	}
}
