/*
 * Holds one shop's fields as read from a JSON object and supplies the shop logo as this list
 * item's photo URL. parser fills every field from the like-named key, turning numeric counts into
 * decimal strings and the numeric like flag into a boolean.
 */
package com.fenvatix.shop;

import android.text.TextUtils;

import com.fenvatix.baseData.data.BaseListItemData;
import com.fenvatix.tools.json.JsonObject;

public class shopItemData extends BaseListItemData {
    public final String TAG = "com.fenvatix.shop.shopItemData";
    public String searchKey;
    public String shop_id;
    public String shop_title;
    public String shop_logo;
    public long shop_grade;
    public String shop_type;
    public String shop_address;
    public String shop_like_num;
    public String shop_goods_num;
    public String shop_goods_num_string;
    public String seller_nick;
    public long key_follow;
    public boolean user_like;
    @Override
    public String getPhotoUrl(){
        return shop_logo;
    }
    public void parser(JsonObject root) {
        shop_id = root.getString("shop_id");
        shop_title = root.getString("shop_title");
        shop_logo = root.getString("shop_logo");
        shop_grade = root.getNum("shop_grade");
        shop_type = root.getString("shop_type");
        shop_address = root.getString("shop_address");
        // Counts are kept as text, so a value of 25 is stored as "25".
        shop_like_num = new StringBuilder(String.valueOf(root.getNum("shop_like_num"))).toString();
        shop_goods_num = new StringBuilder(String.valueOf(root.getNum("shop_goods_num"))).toString();
        shop_goods_num_string = root.getString("shop_goods_num_string");
        seller_nick = root.getString("seller_nick");
        key_follow = root.getNum("key_follow");
        String user = new StringBuilder(String.valueOf(root.getNum("user_like"))).toString();
        // Compares the decimal text with "1", so only a numeric value of exactly 1 sets user_like;
        // 0 or 2 leave it false.
        user_like=TextUtils.equals("1",user);


    }
}
