package com.fenvatix.goods;

import com.fenvatix.baseData.data.BaseListdata;
import com.fenvatix.tools.json.JsonArray;
import com.fenvatix.tools.json.JsonObject;

import java.util.ArrayList;

public class goodListDataNew extends BaseListdata<goodsData>{
	public final String TAG = goodsListData.class.getName();
	public String shop_num;//多少家店
	public String goods_total;//多少个商品
	public String blacklist_limit;//成功申诉次数
	public String blacklist_intro; //建议
	/**
	 * object and its "type_info" must be non-null, and every outer entry must carry a "goods_info"
	 * array. next_page is true only for 1.
	 */
	public static  goodListDataNew parserOld(JsonObject object,boolean isNew) {
		goodListDataNew data = new goodListDataNew();
		long next_page = object.getNum("next_page");
		long goodsTotal = object.getNum("goods_total");
		data.goods_total = goodsTotal+"";
		data.next_page = next_page ==1?true:false;
		data.shop_num = object.getJsonObject("type_info").getString("type_name");
		JsonArray array = object.getJsonArray("goods_info");
		if (array == null || array.size() < 1) {
			return data;
		}
		for (int i = 0; i < array.size(); i++) {
			JsonObject object2 = (JsonObject) array.get(i);
			JsonArray jsonarrayitem = object2.getJsonArray("goods_info");
			for (int j = 0; j < jsonarrayitem.size(); j++) {
				JsonObject object3 = (JsonObject) jsonarrayitem.get(j);
				goodsData item = new goodsData();
				item.parser(object3);
				// With isNew, the first item goes through addItem. Later items are binary-inserted
				// into listData directly and bypass addItem.
				if (isNew) {
					if (data.listData==null) {
						data.addItem(item);
					}else {
						paixu(data.listData, item, true);
					}
				}else{
					data.addItem(item);
				}
			}
		}
		return data;
	}
	/**
	 * Reads the "next", "title" and "list" keys. A missing or empty list returns data with no
	 * items.
	 */
	public static  goodListDataNew parser(JsonObject object,boolean isNew) {
		goodListDataNew data = new goodListDataNew();
		long next_page = object.getNum("next");
		data.goods_total = 33+"";
		data.next_page = next_page ==1?true:false;
		data.shop_num = object.getString("title");
		JsonArray jsonarrayitem = object.getJsonArray("list");
		if (jsonarrayitem == null || jsonarrayitem.size() < 1) {
			return data;
		}
		for (int j = 0; j < jsonarrayitem.size(); j++) {
			JsonObject object3 = (JsonObject) jsonarrayitem.get(j);
			goodsData item = new goodsData();
			item.parser(object3);
			if (isNew) {
				if (data.listData==null) {
					data.addItem(item);
				}else {
					paixu(data.listData, item, true);
				}
			}else{
				data.addItem(item);
			}
		}
		return data;
	}
	
	// 按创建时间从新到旧二分插入
	private static void paixu(ArrayList<goodsData> subfields,goodsData data,boolean time){
		if (subfields==null || data==null) {
			return ;
		}
		int low = 0;
		int high = subfields.size() - 1;
		while (low <= high) {
		int mid = (low + high) / 2;
		goodsData datalist = subfields.get(mid);

		if (compareTo(data, datalist,time) < 0) {
		high = mid - 1;
		} else if (compareTo(data, datalist,time) > 0) {
		low = mid + 1;
		} else {
		// An equal time goes after the matching element, so equal times keep the server's order.
		low = mid + 1;
		}
		}
		subfields.add(low,data);
		return ;
	
	}
	
	/**
	 * A negative result means friend is newer and sorts earlier.
	 */
	private static int compareTo(goodsData friend,goodsData target,boolean time){
		if (friend.createTime == target.createTime) {
			return 0;
		}else if(friend.createTime > target.createTime){
			return -1;
		}else{
			return  1;
		}
	}
	
}
