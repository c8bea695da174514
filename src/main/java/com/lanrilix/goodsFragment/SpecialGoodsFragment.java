package com.lanrilix.goodsFragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenvatix.goods.goodListDataNew;
import com.fenvatix.net.NetResponseHelp.FavshoplistHetHelp;
import com.fenvatix.net.NetResponseHelp.baseNetResponseHelp;

/**
 * One page of the special screen: the special goods of one tag_id, in rows of up to 3 goods.
 */
public class SpecialGoodsFragment extends GoodsListFragment {
	public final String TAG = "com.lanrilix.goodsFragment.SpecialGoodsFragment";

	private String tag_id;
	private FavshoplistHetHelp help;
	private FavshoplistHetHelp.SpecialGoodsRequst requst;

	public static SpecialGoodsFragment newInstance(String tag_id) {
		SpecialGoodsFragment fragment = new SpecialGoodsFragment();
		Bundle bun = new Bundle();
		bun.putString("tag_id", tag_id);
		fragment.setArguments(bun);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bun = getArguments();
		if (bun != null) {
			tag_id = bun.getString("tag_id");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setBackgroundResource(0);
		onRefresh();
	}

	@Override
	protected void getData() {
		if (help == null) {
			help = new FavshoplistHetHelp(activity);
		}
		setRequstListData(requst);
		if (!haveData()) {
			showContentLoadingPage();
		}
		help.getSpecialGoods(helpHandler, null, requst);
	}

	@Override
	public void onRefresh() {
		if (requst == null) {
			requst = new FavshoplistHetHelp.SpecialGoodsRequst();
		}
		requst.type = tag_id;
		requst.pageNum = 1;
		getData();
	}

	private Handler helpHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			onRefreshComplete();
			baseNetResponseHelp.ResponseWrapData response = (baseNetResponseHelp.ResponseWrapData) msg.obj;
			switch (msg.arg2) {
			case baseNetResponseHelp.iMessage_WhatOk:
				// Page 1 replaces the rows; later pages are appended.
				if (requst.pageNum == 1) {
					clearData();
				}
				updataListgGoodsNew((goodListDataNew) response.responseData, "1");
				break;
			case baseNetResponseHelp.iMessage_WhatErr:
				showNullContentPage((String) response.responseData);
				break;
			}
		}
	};
}
