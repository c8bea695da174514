package com.fenvatix.goods;

import com.fenvatix.baseData.data.BaseListdata;
import com.fenvatix.tools.json.JsonArray;
import com.fenvatix.tools.json.JsonObject;

import java.util.ArrayList;

public class goodsListData extends BaseListdata<goodsData>{
	public final String TAG = goodsListData.class.getName();
	public String shop_num;//多少家店
	public String goods_num;//多少个商品

	/**
	 * next_page is true only for 1. shop_num and goods_num are stored as text. A missing or empty
	 * "info" returns data with no items.
	 */
	public static  goodsListData parser(JsonObject object,boolean isNew) {
		goodsListData data = new goodsListData();
		long next_page = object.getNum("next_page");
		data.shop_num = object.getNum("shop_num")+"";
		data.goods_num = object.getNum("goods_num")+"";
		data.next_page = next_page ==1?true:false;
		JsonArray array = object.getJsonArray("info");
		if (array == null || array.size() < 1) {
			return data;
		}
		for (int i = 0; i < array.size(); i++) {
			JsonObject object2 = (JsonObject) array.get(i);
			goodsData item = new goodsData();
			item.parser(object2);
			// With isNew, items after the first are inserted newest first by createTime instead of
			// appended; equal times keep the server's order.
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
		low = mid + 1;
		}
		}
		subfields.add(low,data);
		return ;
	
	}
	
	/**
	 * A negative result means friend has the later createTime and sorts first.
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
