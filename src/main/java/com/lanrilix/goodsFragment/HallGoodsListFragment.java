/*
 * Lists the goods of one hall tag, fetched page by page through FavshoplistHetHelp. The tag comes
 * from the arguments set by newInstance, or later from setTag_ID, which clears the list and
 * fetches again. onRefresh resets the reused request to page 1, and getData sends it with the
 * hall's current sort. helpHandler receives the reply, clears the list for page 1 and picks the
 * conversion by sort: for "time", TimeGoods and updataList; otherwise updataListgGoods.
 */
package com.lanrilix.goodsFragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fenvatix.goods.GoodsItemsDataList;
import com.fenvatix.goods.goodsListData;
import com.fenvatix.net.NetResponseHelp.FavshoplistHetHelp;
import com.fenvatix.net.NetResponseHelp.baseNetResponseHelp;
import com.fenvatix.tools.utillsTools.CommandDefine;
import com.lanrilix.main.HallFragment;

public class HallGoodsListFragment extends GoodsListFragment{
	public final String TAG = "com.lanrilix.goodsListFragment.HallGoodsListFragment";
	
	private CommandDefine define;

	private String tag_id;
	private FavshoplistHetHelp help;
	/**
	 * Created by the first onRefresh and reused afterwards; setRequstListData shares its pageNum
	 * with the base class.
	 */
	private FavshoplistHetHelp.FavshopGoodsRequst requst;
	
	public static HallGoodsListFragment newInstance(String tag_id) {
		HallGoodsListFragment fragment = new HallGoodsListFragment();

		Bundle bun = new Bundle();
		bun.putString("tag_id", tag_id);
		fragment.setArguments(bun);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		define = CommandDefine.getInstance(activity);

		Bundle bun = getArguments();
		if (bun != null) {
			tag_id = bun.getString("tag_id");
		}
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setBackgroundResource(0);
		// The first page is requested as soon as the activity exists, with the tag_id read in
		// onCreate.
		onRefresh();
	}

	public void setTag_ID(String tag_id) {
		this.tag_id = tag_id;
		refresh = true;
		clearData();
		onRefresh();
	}

	private boolean refresh;
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	
	
	private void updataGoods(goodsListData list) {
		// The sort is read again when the reply arrives, not taken from the request that was sent.
		boolean isNew = TextUtils.equals("time", HallFragment.sort);
		if(isNew){
			GoodsItemsDataList newGoods = GoodsItemsDataList.TimeGoods(list);
			super.updataList(newGoods);
		}else{
			updataListgGoods(list);
		}
		
	}
	
	private Handler helpHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			define.stopBackground();
			onRefreshComplete();
			baseNetResponseHelp.ResponseWrapData response = (baseNetResponseHelp.ResponseWrapData) msg.obj;
			switch (msg.arg2) {

			case baseNetResponseHelp.iMessage_WhatOk:   //注意多页处理
				// Only a first page clears the held rows; later pages are appended by the base
				// class.
				if (requst.pageNum == 1) {
					clearData();
				}
				updataGoods((goodsListData) response.responseData
						);
				break;

			case baseNetResponseHelp.iMessage_WhatErr:
				// The error text is only toasted; the list is left as it was, and a failed next page
				// is asked for again.
				activity.showToast((String) response.responseData);
				if (requst.pageNum > 1) {
					requst.pageNum--;
				}
				break;

			default:
				break;
			}
		  }
		};
		

	@Override
	protected void getData() {
		if (help == null) {
			help = new FavshoplistHetHelp(activity);
		}
		// The sort is copied from HallFragment at each request, so a next page uses whatever sort
		// is current then.
		requst.sort = HallFragment.sort;
		setRequstListData(requst);
		// The loading page is shown only while no rows are held, so the list stays visible during
		// paging.
		if (!haveData()) {
			showContentLoadingPage();
		}
		help.getFavshopGoods(helpHandler, null,  requst);

	}
	@Override
	public void onRefresh() {
		if (requst == null) {
			requst = new FavshoplistHetHelp.FavshopGoodsRequst();
		}
		requst.tag_id = tag_id;
		
		requst.pageNum = 1;
		getData();
	}
	
}
