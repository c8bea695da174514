/*
 * Parses one page of shop search results. Header fields are read from the root, then each object
 * in the info array becomes a shopItemData tagged with the given search key and appended in order.
 */
package com.fenvatix.shop;

import com.fenvatix.baseData.data.BaseListdata;
import com.fenvatix.tools.json.JsonArray;
import com.fenvatix.tools.json.JsonObject;

public class shopsListData extends BaseListdata<shopItemData> {
    public final String TAG = "com.fenvatix.shop.shopsListData";
    public String info_message;
    public String info_num;
    public boolean show_txt_status;
    public static shopsListData parser(JsonObject root,String searchKey) {
        final shopsListData data = new shopsListData();
        final long next_page = root.getNum("next_page");
        data.info_num = new StringBuilder(String.valueOf(root.getNum("info_num"))).toString();
        data.info_message = root.getString("info_message");
        // Any positive number turns show_txt_status on, while next_page below needs exactly 1.
        data.show_txt_status = root.getNum("show_txt_status") > 0 ? true : false;
        data.next_page = next_page == 1;// 开关
        final JsonArray info = root.getJsonArray("info");
        // A missing or empty info array returns the header fields with no items.
        if (null == info || info.size() < 1) {
            return data;
        }
        for (int i = 0; i < info.size(); i++) {
            final shopItemData item = new shopItemData();
            item.parser((JsonObject) info.get(i));
            item.searchKey = searchKey;
            data.addItem(item);
        }
        return data;
    }
}
