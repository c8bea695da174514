// Stand-in for the Umeng SDK: BaseShareContent, one platform's share content.
package com.umeng.socialize.media;

/** Nothing is sent, so the text, title and image are not kept. */
public abstract class BaseShareContent {
	public void setShareContent(String content) {
	}

	public void setTitle(String title) {
	}

	public void setShareImage(UMImage image) {
	}
}
