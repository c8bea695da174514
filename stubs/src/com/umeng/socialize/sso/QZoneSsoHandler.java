// Stand-in for the Umeng SDK: QZoneSsoHandler, the QZone SSO handler.
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSsoHandler;

/** No sign-in, see UMSsoHandler. */
public class QZoneSsoHandler extends UMSsoHandler {
	public QZoneSsoHandler(Activity activity) {
		super(SHARE_MEDIA.QZONE, 5603);
	}
}
