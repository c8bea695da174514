// Stand-in for the Umeng SDK: UMSocialService, the share service.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.List;

/** openShare shows a plain AlertDialog of the platforms; picking one reports success (200) to the listeners without sending anything. */
public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private final ArrayList<SocializeListeners.SnsPostListener> listeners = new ArrayList<SocializeListeners.SnsPostListener>();
	private String shareContent;

	public void registerListener(SocializeListeners.SnsPostListener listener) {
		listeners.add(listener);
	}

	public void unregisterListener(SocializeListeners.SnsPostListener listener) {
		listeners.remove(listener);
	}

	public SocializeConfig getConfig() {
		return config;
	}

	/** Nothing is sent anywhere, so neither the web site nor the media is kept. */
	public void setAppWebSite(SHARE_MEDIA platform, String url) {
	}

	public void setShareMedia(BaseShareContent content) {
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	/** Shows the share text as title and the platforms as items; the flag is ignored. */
	public void openShare(final Activity activity, boolean forceLogin) {
		final List<SHARE_MEDIA> platforms = config.getPlatforms();
		CharSequence[] items = new CharSequence[platforms.size()];
		for (int i = 0; i < items.length; i++)
			items[i] = platforms.get(i).toString();
		new AlertDialog.Builder(activity).setTitle(shareContent).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SHARE_MEDIA platform = platforms.get(which);
				SocializeEntity entity = new SocializeEntity();
				for (SocializeListeners.SnsPostListener l : new ArrayList<SocializeListeners.SnsPostListener>(listeners)) {
					l.onStart();
					l.onComplete(platform, 200, entity);
				}
				if (config.isToastOpen())
					Toast.makeText(activity, platform + " 分享成功", Toast.LENGTH_SHORT).show();
			}
		}).show();
	}
}
