package com.fenvatix.cates;

import com.fenvatix.baseData.data.BaseListItemData;
import com.fenvatix.tools.json.JsonObject;

public class cateItemData extends BaseListItemData{
		public final String TAG = "com.fenvatix.cates.CateItemData";
	public  String type, title,image_url,param;// 类别 显示文字类型	
	@Override
	public String getPhotoUrl() {
		return image_url;
	}


	public static final int	Type_Guanzhu			= 10;
	public static final int	Type_Like				= 20;
	public static final int	Type_collectioning			= 30;
	public int NativeType;
	public boolean isNative;
	/**
	 * Fills only the four string fields. NativeType and isNative keep their defaults.
	 */
	public void parser(JsonObject object)
	{
		title = object.getString("tag_show_name");
		image_url = object.getString("tag_image_url");
		param = object.getString("tag_id");
		type = object.getString("type_id");
	}
	
}
