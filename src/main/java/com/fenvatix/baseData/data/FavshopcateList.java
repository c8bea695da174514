/*
 * Parses a tag-list reply into id/name pairs. Both public parsers share one routine because both
 * replies have the same shape. Each array element is read as an object, and a missing key leaves
 * that field null.
 */
package com.fenvatix.baseData.data;

import com.fenvatix.tools.json.JsonArray;
import com.fenvatix.tools.json.JsonObject;

import java.util.ArrayList;

/** Tabs of the hall and special screens: {"list":[{"tag_id":"..","tag_name":".."}]}. */
public class FavshopcateList {
	public ArrayList<FavshopcateData> list;

	public static class FavshopcateData {
		public String tag_id;
		public String tag_name;
	}

	public static FavshopcateList parserFavshopcate(JsonObject object) {
		return parserList(object);
	}

	public static FavshopcateList parserPecialitem(JsonObject object) {
		return parserList(object);
	}

	/** list stays null when the reply has no tab. */
	private static FavshopcateList parserList(JsonObject object) {
		FavshopcateList data = new FavshopcateList();
		JsonArray array = object.getJsonArray("list");
		// An empty array is treated like a missing one, so callers see a null list rather than an
		// empty one.
		if (array == null || array.size() < 1) {
			return data;
		}
		data.list = new ArrayList<FavshopcateData>();
		for (int i = 0; i < array.size(); i++) {
			// Elements are cast to JsonObject, so each entry of "list" must be an object.
			JsonObject item = (JsonObject) array.get(i);
			FavshopcateData cate = new FavshopcateData();
			cate.tag_id = item.getString("tag_id");
			cate.tag_name = item.getString("tag_name");
			data.list.add(cate);
		}
		return data;
	}
}
