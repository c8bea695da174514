/*
 * Row model for the category list: a row is either a heading or a group of cells. Callers fill a
 * row with addGoods until it returns false, then start a new row. They then call addImageUrls so
 * each cell's image is read from imageUrls.
 */
package com.fenvatix.cates;

import com.fenvatix.baseData.data.BaseListItemData;

import java.util.ArrayList;

/** A category list row: a heading (iscateName) or up to MAX_CATES category cells. */
public class CateItemDatas extends BaseListItemData {
	/** Cells in one CatesLinearLayout row. */
	public static final int MAX_CATES = 4;
	public boolean iscateName;
	public String showCateName;
	public ArrayList<cateItemData> cates = new ArrayList<cateItemData>();

	@Override
	public String getPhotoUrl() {
		// Until addImageUrls runs, image 0 falls back to the first category's photo and every
		// other index gives null.
		return cates.isEmpty() ? null : cates.get(0).getPhotoUrl();
	}

	/** false when the row is already full. */
	public boolean addGoods(cateItemData cate) {
		if (cates.size() >= MAX_CATES) {
			return false;
		}
		cates.add(cate);
		return true;
	}

	/** Cell i shows cate i's image. */
	public void addImageUrls() {
		imageUrls = new ArrayList<String>();
		for (cateItemData cate : cates) {
			imageUrls.add(cate.getPhotoUrl());
		}
	}
}
