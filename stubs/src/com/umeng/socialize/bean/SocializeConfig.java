// Stand-in for the Umeng SDK: SocializeConfig, the share config.
package com.umeng.socialize.bean;

import android.app.Activity;

import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.controller.UMWXHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/** Keeps the supported platforms, their order and the removed ones for the share dialog; no SSO. */
public class SocializeConfig {
	private final LinkedHashSet<SHARE_MEDIA> supported = new LinkedHashSet<SHARE_MEDIA>();
	private final EnumSet<SHARE_MEDIA> removed = EnumSet.noneOf(SHARE_MEDIA.class);
	private final HashMap<Integer, UMSsoHandler> ssoHandlers = new HashMap<Integer, UMSsoHandler>();
	private List<SHARE_MEDIA> order;
	private boolean toast;

	public void setSsoHandler(UMSsoHandler handler) {
		ssoHandlers.put(handler.getRequestCode(), handler);
		supported.add(handler.getPlatform());
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		return ssoHandlers.get(requestCode);
	}

	public void openToast() {
		toast = true;
	}

	public boolean isToastOpen() {
		return toast;
	}

	/** Nothing to block: the stand-in shares at once. */
	public void setSendBlock(boolean block) {
	}

	public void supportQQPlatform(Activity activity, String url) {
		supported.add(SHARE_MEDIA.QQ);
	}

	public UMWXHandler supportWXPlatform(Activity activity, String appId, String url) {
		supported.add(SHARE_MEDIA.WEIXIN);
		return new UMWXHandler();
	}

	public UMWXHandler supportWXCirclePlatform(Activity activity, String appId, String url) {
		supported.add(SHARE_MEDIA.WEIXIN_CIRCLE);
		return new UMWXHandler();
	}

	public void setPlatformOrder(SHARE_MEDIA... platforms) {
		order = Arrays.asList(platforms);
	}

	public void removePlatform(SHARE_MEDIA... platforms) {
		removed.addAll(Arrays.asList(platforms));
	}

	/** The dialog's platforms: the set order (else the supported ones as added) less the removed ones. */
	public List<SHARE_MEDIA> getPlatforms() {
		ArrayList<SHARE_MEDIA> list = new ArrayList<SHARE_MEDIA>(order != null ? order : supported);
		list.removeAll(removed);
		return list;
	}
}
