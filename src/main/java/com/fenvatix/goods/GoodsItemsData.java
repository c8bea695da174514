/*
 * Row model for the goods list, holding either a title line or goods. Callers add goods until
 * addGoods returns false, then call addImageUrls to place each goods' photo in the holder's image
 * slots.
 */
package com.fenvatix.goods;

import com.fenvatix.baseData.data.BaseListItemData;

import java.util.ArrayList;

/** A goods list row: a shop/time title (isShopTitle) or up to 3 goods. */
public class GoodsItemsData extends BaseListItemData {
	private static final int MAX_GOODS = 3;
	public boolean isShopTitle;
	public String ShowshopTitle;
	public ArrayList<goodsData> goods = new ArrayList<goodsData>();

	@Override
	public String getPhotoUrl() {
		return goods.isEmpty() ? null : goods.get(0).getPhotoUrl();
	}

	/** false when the row already holds 3 goods. */
	public boolean addGoods(goodsData good) {
		if (goods.size() >= MAX_GOODS) {
			return false;
		}
		goods.add(good);
		return true;
	}

	/** A single goods shows in the large cell (image 2); otherwise goods i in image i. */
	public void addImageUrls() {
		imageUrls = new ArrayList<String>();
		if (goods.size() == 1) {
			// Two null slots push the only goods to index 2, so getImageUrl gives null for images
			// 0 and 1 and its photo for image 2.
			imageUrls.add(null);
			imageUrls.add(null);
			imageUrls.add(goods.get(0).getPhotoUrl());
		} else {
			for (goodsData good : goods) {
				imageUrls.add(good.getPhotoUrl());
			}
		}
	}
}
