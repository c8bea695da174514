/*
 * Builds a shop detail result from one JSON response. The shop header under info.shop_info becomes
 * a shopItemData. Each entry of info.goods_info becomes a goodsData, added in array order to a
 * goodsListData that also carries the goods count and paging flag read from the root.
 */
package com.fenvatix.shop;

import com.fenvatix.goods.goodsData;
import com.fenvatix.goods.goodsListData;
import com.fenvatix.tools.json.JsonArray;
import com.fenvatix.tools.json.JsonObject;

public class ShopgoodsDes {
    public final String TAG = "com.fenvatix.shop.ShopgoodsDes";
    public shopItemData shopInfo;
    public goodsListData goodsList;

    public ShopgoodsDes() {

    }

    public static ShopgoodsDes parser(JsonObject root) {
        final ShopgoodsDes data = new ShopgoodsDes();
        goodsListData goodList = new goodsListData();
        data.goodsList = goodList;
        final long next_page = root.getNum("next_page");
        goodList.goods_num = new StringBuilder(String.valueOf(root.getNum("goods_num"))).toString();
        // Only an exact value of 1 means another page exists; 0, 2 or any other number gives
        // false.
        goodList.next_page = next_page == 1;
        final JsonObject info = root.getJsonObject("info");
        final JsonObject shopInfoObject = info.getJsonObject("shop_info");
        final shopItemData shopData = new shopItemData();
        data.shopInfo = shopData;
        shopData.parser(shopInfoObject);
        final JsonArray goods_info = info.getJsonArray("goods_info");
        if (null != goods_info && goods_info.size() >= 1) {
            for (int i = 0; i < goods_info.size(); i++) {
                final goodsData goodsData = new goodsData();
                // Each array element is cast to JsonObject, so an element of another type throws
                // ClassCastException here.
                goodsData.parser((JsonObject) goods_info.get(i));
                goodList.addItem(goodsData);
            }
        }
        return data;
    }
}
