package com.lanrilix.shop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.fenvatix.net.NetResponseHelp.FavshoplistHetHelp;
import com.fenvatix.net.NetResponseHelp.baseNetResponseHelp;
import com.fenvatix.shop.shopItemData;
import com.fenvatix.shop.shopsListData;
import com.fenvatix.tools.utillsTools.CommandDefine;
import com.lanrilix.otherpage.CommFragmentActivity;
import com.module.baseListFragment.BaseListItmeHolder;
import com.module.baseListFragment.FmBaseListFragment;

/**
 * Base for the shop list screens: joins the pages it receives into one list of shopListHolder
 * rows. A row opens its shop; its follow button follows or unfollows it.
 */
public abstract class ShopListFragment extends FmBaseListFragment {
	public final String TAG = "com.lanrilix.shop.ShopListFragment";

	protected FavshoplistHetHelp help;
	protected CommandDefine define;
	protected shopsListData listdata;
	private baseNetResponseHelp.requstListData getData;
	private boolean havaNext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		help = new FavshoplistHetHelp(activity);
		define = CommandDefine.getInstance(activity);
	}

	public void setRequstListData(baseNetResponseHelp.requstListData getData) {
		this.getData = getData;
	}

	/** Page 1 (or no request set) replaces the held list; a later page is appended to it. */
	protected void updataList(shopsListData list) {
		boolean first = listdata == null || listdata.listData == null || getData == null || getData.pageNum == 1;
		if (list == null || list.listData == null || list.listData.size() < 1) {
			if (first) {
				listdata = list;
				clearData();
			}
			showNoContent();
		} else {
			hideOtherPage();
			havaNext = list.next_page;
			if (first) {
				listdata = list;
				clearFooterView();
			} else {
				listdata.listData.addAll(list.listData);
			}
			setListData(listdata.listData);
		}
	}

	protected abstract void getData();

	@Override
	public boolean requestNextPage() {
		boolean success = false;
		if (getData != null && haveData()) {
			if (!havaNext) {
				showNoMoreFooter();
			} else {
				getData.pageNum++;
				getData();
				success = true;
			}
		}
		return success;
	}

	@Override
	public BaseListItmeHolder createNewHolder() {
		return new shopListHolder(activity, clickGuanzh);
	}

	@Override
	public void onItemClick(View parent, View view, int position, long id) {
		Object item = ((AdapterView<?>) parent).getItemAtPosition(position);
		if (item instanceof shopItemData) {
			shopItemData shop = (shopItemData) item;
			CommFragmentActivity.showShopInfo(activity, shop.shop_id, shop.searchKey);
		}
	}

	/** The follow button's tag is its row's shop; the row flips once the server agrees. */
	private View.OnClickListener clickGuanzh = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			shopItemData data = (shopItemData) v.getTag();
			help.getSetfavshop(favHandler, data, data.shop_id, !data.user_like);
		}
	};

	private Handler favHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			baseNetResponseHelp.ResponseWrapData response = (baseNetResponseHelp.ResponseWrapData) msg.obj;
			switch (msg.arg2) {
			case baseNetResponseHelp.iMessage_WhatOk:
				shopItemData data = (shopItemData) response.tag;
				data.user_like = !data.user_like;
				setListData(listdata.listData);
				break;
			case baseNetResponseHelp.iMessage_WhatErr:
				activity.showToast((String) response.responseData);
				break;
			}
		}
	};
}
