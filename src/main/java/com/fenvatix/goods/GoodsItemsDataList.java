package com.fenvatix.goods;

import android.text.TextUtils;

import com.fenvatix.baseData.data.BaseListdata;

import java.util.ArrayList;

public class GoodsItemsDataList extends BaseListdata<GoodsItemsData>{
	public final String TAG = GoodsItemsDataList.class.getName();
	@Override
	public void addItem(GoodsItemsData item) {
		super.addItem(item);
		if (!item.isShopTitle) {
			if (item.goods.size() ==1) {
				goodsData data = item.goods.get(0);
				data.useMidImage = true;
				
				item.addImageUrls();
			}else{
				for (int i = 0; i <  item.goods.size(); i++) {
					goodsData data =  item.goods.get(i);
					// Indexes 0 and 1 use the micro image, 2 and up the mid one. For example, a
					// row of 3 gives micro, micro, small.
					if (i>1) {
						data.useMidImage = true;
					}else{
						data.useMidImage =false;
					}
				}
				item.addImageUrls();
			}
		}
	}

	/**
	 * Groups goods by ShowshopTitle in order of first appearance. Each group gets a title row
	 * followed by packed goods rows. A null title forms its own group.
	 */
	public static GoodsItemsDataList TimeGoods(goodsListData list){
		if (list ==null || list.listData ==null) {
			return null;
		}
		ArrayList<String> showTimes = new ArrayList<String>();
		for (int j = 0; j < list.listData.size(); j++) {
			goodsData goods =  list.listData.get(j);
			if (!showTimes.contains(goods.ShowshopTitle)) {
				showTimes.add(goods.ShowshopTitle);
			}
		}
		
		GoodsItemsDataList itemsdata = new GoodsItemsDataList();
		itemsdata.next_page= list.next_page;
		for (int i = 0; i < showTimes.size(); i++) {
			GoodsItemsData data = new  GoodsItemsData();
			data.isShopTitle = true;
			data.ShowshopTitle = showTimes.get(i);
			itemsdata.addItem(data);
			GoodsItemsData items = null;
			for (int j = 0; j < list.listData.size(); j++) {
				goodsData goods =  list.listData.get(j);
				if (TextUtils.equals(goods.ShowshopTitle, data.ShowshopTitle)) {
					if (items==null) {
						items = new GoodsItemsData();
					}
					boolean add = items.addGoods(goods);
					if (!add) {
						itemsdata.addItem(items);
						items =null;
						// Steps back so the same goods retries in a fresh row. addGoods must
						// accept into an empty row, or this never ends.
						j-=1;
					}
					
				}
			}
			// Flushes the last partly filled row of the group.
			if (items!=null) {
				itemsdata.addItem(items);
				items = null;
			}
		}
		return itemsdata;
	}
	/**
	 * Same packing as TimeGoods without title rows. An empty listData gives no items, but
	 * next_page is still copied.
	 */
	public static GoodsItemsDataList GoodsArray(goodsListData list){
		if (list ==null || list.listData ==null) {
			return null;
		}
		GoodsItemsDataList itemsdata = new GoodsItemsDataList();
		itemsdata.next_page= list.next_page;
		GoodsItemsData items = null;
		for (int j = 0; j < list.listData.size(); j++) {
			goodsData goods =  list.listData.get(j);
				if (items==null) {
					items = new GoodsItemsData();
				}
				boolean add = items.addGoods(goods);
				if (!add) {
					itemsdata.addItem(items);
					items =null;
					j-=1;
				}

		}
		if (items!=null) {
			itemsdata.addItem(items);
			items = null;
		}
		return itemsdata;
	}
	/**
	 * Same as GoodsArray, for goodListDataNew input.
	 */
	public static GoodsItemsDataList GoodsArrayNew(goodListDataNew list){
		if (list ==null || list.listData ==null) {
			return null;
		}
		GoodsItemsDataList itemsdata = new GoodsItemsDataList();
		itemsdata.next_page= list.next_page;
		GoodsItemsData items = null;
		for (int j = 0; j < list.listData.size(); j++) {
			goodsData goods =  list.listData.get(j);
				if (items==null) {
					items = new GoodsItemsData();
				}
				boolean add = items.addGoods(goods);
				if (!add) {
					itemsdata.addItem(items);
					items =null;
					j-=1;
				}

		}
		if (items!=null) {
			itemsdata.addItem(items);
			items = null;
		}
		return itemsdata;
	}
}
