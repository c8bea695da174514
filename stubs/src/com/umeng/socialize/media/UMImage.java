// Stand-in for the Umeng SDK: UMImage, the share image.
package com.umeng.socialize.media;

import android.content.Context;

/** Nothing is loaded or sent, so the URL, title and link are not kept. */
public class UMImage {
	public UMImage(Context context, String url) {
	}

	public void setTitle(String title) {
	}

	public void setTargetUrl(String targetUrl) {
	}
}
