/*
 * Builds the goods detail model from one reply. The goods object is required, while the shop
 * object and the matching-goods array are optional. Each piece is filled by its own parser.
 */
package com.fenvatix.goods;

import com.fenvatix.shop.shopItemData;
import com.fenvatix.tools.json.JsonArray;
import com.fenvatix.tools.json.JsonObject;

import java.util.ArrayList;

/** The goods page: {"goods_info":{goods},"shop_info":{shop},"collocation_info":[{goods},...]}. */
public class Goodsinfo {
	public goodsData goods_info;
	public shopItemData shopInfo;
	public ArrayList<goodsData> collocation_info;

	/** null when the reply has no "goods_info"; shop and matching goods are optional. */
	public static Goodsinfo parser(JsonObject root) {
		JsonObject goodsObject = root.getJsonObject("goods_info");
		if (goodsObject == null) {
			return null;
		}
		Goodsinfo info = new Goodsinfo();
		info.goods_info = new goodsData();
		info.goods_info.parser(goodsObject);
		JsonObject shopObject = root.getJsonObject("shop_info");
		if (shopObject != null) {
			info.shopInfo = new shopItemData();
			info.shopInfo.parser(shopObject);
		}
		JsonArray array = root.getJsonArray("collocation_info");
		// An empty array gives an empty list, while a missing one leaves collocation_info null;
		// elements are cast to JsonObject.
		if (array != null) {
			info.collocation_info = new ArrayList<goodsData>();
			for (int i = 0; i < array.size(); i++) {
				goodsData good = new goodsData();
				good.parser((JsonObject) array.get(i));
				info.collocation_info.add(good);
			}
		}
		return info;
	}
}
