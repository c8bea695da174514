package com.fenvatix.baseData.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fenvatix.tools.json.JsonArray;
import com.fenvatix.tools.json.JsonNum;
import com.fenvatix.tools.json.JsonObject;
import com.fenvatix.tools.json.JsonValue;

import java.util.ArrayList;

/**
 * Holds the per-device settings parsed from JSON plus the raw and parsed "count" list.
 */
public class VersionenData {
    public final String TAG = VersionenData.class.getName();
        public 	boolean		push_sound = true;			//0 推送没开。1 就是开
		public String       uniqid;
		public String       imei;
		public String       user_nick;
		public static class Umengcount implements Parcelable{
			public String	mark;			// 标示
			public String	umeng;			// 名称
			@Override
			public int describeContents() {
				return 0;
			}
			@Override
			public void writeToParcel(Parcel dest, int flags) {
				// Write order must match the read order in createFromParcel.
				dest.writeString(mark);
				dest.writeString(umeng);
			}
			public static final Parcelable.Creator<Umengcount> CREATOR = new Parcelable.Creator<Umengcount>() {
				public Umengcount createFromParcel(Parcel in) {
					
					Umengcount data = new Umengcount();
					data.mark = in.readString();
					data.umeng = in.readString();
					return data;
				}

				public Umengcount[] newArray(int size) {
					return new Umengcount[size];
				}
			};
		}
		public String UmengcountListJson;
		public UmengcountList umengList;
		public static class UmengcountList implements Parcelable{
			public ArrayList<Umengcount> list;
			/**
			 * Returns null for a null or empty array. Every element must be a JsonObject, or the
			 * cast throws.
			 */
			public static UmengcountList parser(JsonArray array){
				if (array == null || array.size() < 1) {
					return null;
				}
				UmengcountList data = new UmengcountList();
				data.list = new ArrayList<>();
				for (int i = 0; i < array.size(); i++) {
					JsonObject object = (JsonObject) array.get(i);
					Umengcount content = new Umengcount();
					content.mark  = object.getString("mark");
					content.umeng  = object.getString("umeng");
					data.list.add(content);
				}
				return data;
						
			}
			@Override
			public int describeContents() {
				return 0;
			}
			@Override
			public void writeToParcel(Parcel dest, int flags) {
				// The list goes through writeValue, so reading it back needs the Umengcount class
				// loader.
				dest.writeValue(list);
			}
			public static final Creator<UmengcountList> CREATOR = new Parcelable.Creator<UmengcountList>() {
				public UmengcountList createFromParcel(Parcel in) {
					
					UmengcountList data = new UmengcountList();
					data.list = (ArrayList<Umengcount>) in.readValue(Umengcount.class.getClassLoader());
					return data;
				}

				public UmengcountList[] newArray(int size) {
					return new UmengcountList[size];
				}
			};
		}

		/**
		 * Returns null only for a null object. Missing keys leave the string fields as getString
		 * returns them.
		 */
		public static VersionenData parser(JsonObject object) {
			if (object == null) {
				return null;
			}
			VersionenData data = new VersionenData();
			JsonValue jsonValue = object.getJsonValue("push_sound");
			String push_sounds="";
			// push_sound may come as a number or a string. A number is turned into text, so 1 and
			// "1" pass the same test below.
			if (jsonValue instanceof JsonNum) {
				push_sounds=object.getNum("push_sound")+"";
			} else {
				push_sounds = object.getString("push_sound");
			}
			// Only exactly "1" turns sound on. "0", other values or a missing key give false,
			// overriding the field's default of true.
			data.push_sound = TextUtils.equals(push_sounds, "1");
			data.uniqid = object.getString("uniqid");
			data.user_nick = object.getString("user_nick");
			data.imei = object.getString("imei");
			JsonArray array = object.getJsonArray("count");
			// The raw array text is kept next to the parsed list. For an empty array this text is
			// still set while umengList is null.
			data.UmengcountListJson = array == null ? null : array.toJsonString();
			data.umengList = UmengcountList.parser(array);
			return data;
		}

}
