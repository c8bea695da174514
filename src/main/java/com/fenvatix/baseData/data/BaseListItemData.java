/*
 * Base row model whose image lookup prefers an explicit per-cell URL list and falls back to a
 * single photo URL for cell 0.
 */
package com.fenvatix.baseData.data;

import java.util.ArrayList;

/** One list row; image i of the row's holder loads getImageUrl(i). */
public abstract class BaseListItemData {
	public ArrayList<String> imageUrls;

	public abstract String getPhotoUrl();

	/** imageUrls' entry at index when set (null past its end), else getPhotoUrl() for index 0. */
	public String getImageUrl(int index) {
		if (imageUrls != null) {
			// Example: with three URLs, index 3 or -1 gives null rather than throwing.
			return index >= 0 && index < imageUrls.size() ? imageUrls.get(index) : null;
		}
		return index == 0 ? getPhotoUrl() : null;
	}
}
