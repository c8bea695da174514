// Stand-in for the Umeng SDK: UMSsoHandler, the SSO handler base.
package com.umeng.socialize.controller;

import android.content.Intent;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Names its platform and request code; there is no sign-in, so a result is only logged. */
public abstract class UMSsoHandler {
	private final SHARE_MEDIA platform;
	private final int requestCode;

	protected UMSsoHandler(SHARE_MEDIA platform, int requestCode) {
		this.platform = platform;
		this.requestCode = requestCode;
	}

	public SHARE_MEDIA getPlatform() {
		return platform;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (com.umeng.socom.Log.LOG)
			Log.i("UMSsoHandler", platform + " result " + requestCode + "/" + resultCode + ": no sign-in in the stand-in");
	}
}
