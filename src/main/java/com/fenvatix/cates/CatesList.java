package com.fenvatix.cates;

import android.text.TextUtils;

import com.fenvatix.baseData.data.BaseListdata;
import com.fenvatix.tools.json.JsonArray;
import com.fenvatix.tools.json.JsonObject;

public class CatesList extends BaseListdata<CateItemDatas>{
		public final String TAG = CatesList.class.getName();
	
		/**
		 * object must be non-null. Returns null when "list" is missing or empty. Groups with no
		 * display name or no tags are skipped entirely.
		 */
		public static CatesList parser(JsonObject object) {
			JsonArray array = object.getJsonArray("list");
			if (array == null || array.size() < 1) {
				return null;
			}
			CatesList list = new CatesList();
			for (int i = 0; i < array.size(); i++) {
				JsonObject objectlist = (JsonObject) array.get(i);
				String showCateName =  objectlist.getString("type_show_name");
				JsonArray jsonArrayList =  objectlist.getJsonArray("tag_list");
				if (!TextUtils.isEmpty(showCateName) && jsonArrayList!=null && jsonArrayList.size() >= 1) {
					
				// Each group starts with a header row carrying only the name.
				CateItemDatas itme = new CateItemDatas();
				itme.iscateName = true;
				itme.showCateName = showCateName;
				list.addItem(itme);;
				// Cleared so the first tag opens a new row.
				itme =null;
			for (int j = 0; j < jsonArrayList.size(); j++) {
				JsonObject goodobject = (JsonObject) jsonArrayList.get(j);
				cateItemData itemdata = new cateItemData();
				itemdata.parser(goodobject);
				if (itme ==null) {
					itme = new CateItemDatas();
					list.addItem(itme);;
				}
				// When addGoods refuses a tag, the current row is finished with addImageUrls and
				// the tag starts a new row.
				boolean isAdd = itme.addGoods(itemdata);
				if (!isAdd) {
					itme.addImageUrls();
					itme = new CateItemDatas();
					list.addItem(itme);;
					itme.addGoods(itemdata);
				}
			}
			if (itme!=null) {
				itme.addImageUrls();
				
			}
				}
			}
			return list;
		}
}
