package com.umeng.socialize.media;

/** Stand-in for the Umeng SDK's per-platform share content: holds text, title and image; nothing is sent. */
public abstract class BaseShareContent {
	private String content;
	private String title;
	private UMImage image;

	protected BaseShareContent(String content, UMImage image) {
		this.content = content;
		this.image = image;
	}

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShareImage(UMImage image) {
		this.image = image;
	}
}
