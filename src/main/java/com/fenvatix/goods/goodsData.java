package com.fenvatix.goods;

import android.text.TextUtils;

import com.fenvatix.baseData.data.BaseListItemData;
import com.fenvatix.tools.json.JsonObject;

public class goodsData extends BaseListItemData{
	public final String TAG = goodsData.class.getName();
	public boolean  useMidImage;
	public  String goods_id, goods_title,goods_marked_price,goods_sale_price,price_history_intro;// 类别 显示文字 ,市场价，出售价，历史价格
	public  String shop_grade,goods_sales_intro,goods_url,goods_sale_num;// 等级 介绍 地址 库存
	public  String shop_title,shop_id;//所属店铺名称 id
	public  String image_url,micro_image_url,middle_image_url,small_image_url;// 大中小 图片
	public  String goods_create_time;//商品上架时间
	public String ShowshopTitle;
	public boolean like_goods;// 是否喜欢商品
	public long createTime;

	@Override
	public String getPhotoUrl() {
		// useMidImage selects small_image_url, otherwise micro_image_url. parser fills both from
		// the same "image_url".
		return useMidImage?small_image_url:micro_image_url;
	}
	


	
	/**
	 * Only id, title, prices and image_url come from JSON. The other fields get fixed values.
	 */
	public void parser(JsonObject object)
	{
		goods_id = object.getString("id");
		goods_title = object.getString("title");//商品标题
		goods_marked_price = object.getString("marked_price");//价钱
		goods_sale_price = object.getString("sale_price");
		price_history_intro = ""+"";//  没有
		goods_sale_num =167+"";  //库存
		like_goods = true;      //是否已收藏
	
		image_url = object.getString("image_url");
		micro_image_url = object.getString("image_url");
		small_image_url = object.getString("image_url");
		middle_image_url = object.getString("image_url");
		goods_sales_intro = "2014-08-08";// 介绍
		//店铺
		
		shop_id =1+"";
		shop_title = "精品";
		// Grouping in GoodsItemsDataList.TimeGoods keys on ShowshopTitle. It stays unset if
		// shop_title is empty.
		if (!TextUtils.isEmpty(shop_title)) {
			ShowshopTitle = shop_title;
			
		}
	}


	@Override
	public boolean equals(Object o) {
		if (this==o) {
			return true;
		}else if(!(o instanceof goodsData)){
			return false;
		}
		goodsData data =(goodsData) o;
		return  TextUtils.equals(data.ShowshopTitle, ShowshopTitle);
	
	}
}
