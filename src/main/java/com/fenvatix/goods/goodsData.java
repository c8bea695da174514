package com.fenvatix.goods;

import android.text.TextUtils;

import com.fenvatix.baseData.data.BaseListItemData;
import com.fenvatix.tools.json.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;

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
	 * Reads each field from the goods object; a key the reply lacks leaves its field empty, false or 0.
	 */
	public void parser(JsonObject object)
	{
		goods_id = object.getString("id");
		goods_title = object.getString("title");//商品标题
		goods_marked_price = object.getString("marked_price");//价钱
		goods_sale_price = object.getString("sale_price");
		price_history_intro = object.getString("price_history_intro");
		goods_sale_num = object.getString("sale_num");  //销量
		like_goods = object.getNum("like_goods") == 1;      //是否已收藏
	
		image_url = object.getString("image_url");
		micro_image_url = object.getString("image_url");
		small_image_url = object.getString("image_url");
		middle_image_url = object.getString("image_url");
		goods_sales_intro = object.getString("sales_intro");// 介绍
		goods_create_time = object.getString("create_time");
		try {
			createTime = goods_create_time == null ? 0
					: new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(goods_create_time).getTime();
		} catch (ParseException e) {
			createTime = 0;
		}
		//店铺
		shop_id = object.getString("shop_id");
		shop_title = object.getString("shop_title");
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
