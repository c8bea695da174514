/*
 * Goods detail page: it reads a goods id from its arguments and, on refresh, asks
 * FavshoplistHetHelp for the details. When the reply reaches helpHandler, it fills the title,
 * prices, sales text, shop row and a grid of collocation items. Images are requested from the
 * activity's ImageController, which answers through updataMessage. The bitmap is then set, on the
 * UI thread, on the ImageView carried in the PadMessage. onCreateView inflates the page and
 * footer, and onActivityCreated then looks up views in rootView and footView and wires one shared
 * click listener for buying, favouriting, opening the shop and sharing.
 */
package com.lanrilix.goodsFragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd.ly.R;
import com.fenvatix.goods.Goodsinfo;
import com.fenvatix.goods.goodsData;
import com.fenvatix.net.DataCache.ImageController;
import com.fenvatix.net.NetResponseHelp.FavshoplistHetHelp;
import com.fenvatix.net.NetResponseHelp.baseNetResponseHelp;
import com.fenvatix.net.RequstManagerWrapper.RequstManagerWraper;
import com.fenvatix.net.callback_interface.IResponseWrapper;
import com.fenvatix.net.callback_interface.PadMessage;
import com.fenvatix.net.http.Http_ResponseData;
import com.fenvatix.socialShare.SocialShareWindow;
import com.fenvatix.tools.utillsTools.ChangePageTools;
import com.fenvatix.tools.utils.DisplayUtil;
import com.fenvatix.ui.Listview.MyGridView;
import com.fenvatix.ui.MyView.MyImageView;
import com.module.baseListFragment.BaseListAdapter;
import com.module.baseListFragment.BaseListItmeHolder;
import com.module.baseListFragment.FmBaseScrooViewFragment;
import com.umeng.analytics.MobclickAgent;
import com.lanrilix.main.RootViewManager;
import com.lanrilix.otherpage.CommFragmentActivity;
import com.lanrilix.shop.shopListHolder;

import java.util.ArrayList;

public class GoodsInfoFragment extends FmBaseScrooViewFragment implements
		IResponseWrapper {
	public final String TAG = GoodsInfoFragment.class.getName();
	/**
	 * Current goods, null until the first successful details reply; click handlers check it before
	 * acting.
	 */
	private goodsData good;
	private View rootView;
	private RootViewManager rootManager;
	private FavshoplistHetHelp help;
	private Goodsinfo info;
	private shopListHolder holder;
	private View footView, fh_good_footer_collociton;
	private String good_id;
	/**
	 * bigItemW is the full screen width for the square main image; SmalItemW is a half-width
	 * column for the collocation grid.
	 */
	private int bigItemW,SmalItemW;
	/**
	 * The id travels in the arguments bundle so onCreate can read it back.
	 */
	public static GoodsInfoFragment newInstance(String good_id) {
		GoodsInfoFragment fragment = new GoodsInfoFragment();
		Bundle bun = new Bundle();
		bun.putString("good_id", good_id);
		fragment.setArguments(bun);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here so it exists before onRefresh sends the details request.
		help = new FavshoplistHetHelp(activity);
		Bundle bun = getArguments();
		MobclickAgent.onEvent(activity, "GOODS_DETAIL");
		if (bun != null) {
			good_id = bun.getString("good_id");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root manager provides a frame with content and footer areas. The base scroll view
		// goes into the content area, and the page layout is inflated into that scroll view.
		rootManager = RootViewManager.getRootViewManager(activity, inflater,
				container);
		View view = super.onCreateView(inflater, rootManager.getContentGroup(),
				savedInstanceState);
		rootManager.setContentView(view);
		rootView = inflater.inflate(R.layout.fh20_goodinfo_page,
				this.getCurrScrooView(), true);
		ViewGroup footerViewGroup = rootManager.getFooterViewGroup();
		footerViewGroup.setVisibility(View.VISIBLE);
		footView = activity.getLayoutInflater().inflate(
				R.layout.fh_good_footer_layout, footerViewGroup, true);

		return rootManager.getRootView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		int pading1 = DisplayUtil.dip2px(2.0F, activity);
		int displayW = activity.getWidth();
		// Three 2dp paddings are taken from the width before halving, so two grid columns plus
		// spacing fit the screen.
		displayW -= pading1 * 3;
		bigItemW = activity.getWidth();
		SmalItemW = displayW/2;
		fh_goods_img = (ImageView) rootView.findViewById(R.id.fh_goods_img);
		LinearLayout.LayoutParams bigparams = new LinearLayout.LayoutParams(bigItemW,bigItemW);
		fh_goods_img.setLayoutParams(bigparams);
		
		fh_goods_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showgoodsdescimage();
			}
		});
		setBackgroundResource(R.drawable.background);
		rootManager.setTitleStr(R.string.fh20_goodinfo);
		rootManager.setBackClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});

		holder = new shopListHolder(activity, null);
		View shopGroup = rootView.findViewById(R.id.fh_shop_group);
		holder.setRootView(shopGroup);
		View fh_good_footer_left = footView
				.findViewById(R.id.fh_good_footer_left);
		View fh_good_footer_center = footView
				.findViewById(R.id.fh_good_footer_center);
		// collotion
		fh_good_footer_collociton = fh_good_footer_center
				.findViewById(R.id.fh_good_footer_collociton);

		View fh_good_footer_right = footView
				.findViewById(R.id.fh_good_footer_right);

		View fh_good_buy = rootView.findViewById(R.id.fh_good_buy);
		// One listener serves all five registered views and tells them apart by identity. The
		// final else is reached only by the right footer button, the one registered view not named
		// in the branches.
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (view == fh_good_footer_left || view == fh_good_buy) {
					buy();
				} else if (view == fh_good_footer_center) {
					if (good != null) {
						// Asks for the opposite of the current favourite state; before details
						// load good is null and the tap does nothing.
						colloction(!good.like_goods);
					}
				} else if(view == shopGroup){//跳转到商铺
					if(GoodsInfoFragment.this.info!=null&&GoodsInfoFragment.this.info.shopInfo!=null){
						CommFragmentActivity.showShopInfo(activity, info.shopInfo.shop_id, "");
					}
				}else {
					share();
				}
			}
		};
		shopGroup.setOnClickListener(click);
		fh_good_footer_left.setOnClickListener(click);
		fh_good_buy.setOnClickListener(click);
		fh_good_footer_center.setOnClickListener(click);
		fh_good_footer_right.setOnClickListener(click);
	}
	private ImageView fh_goods_img;
	/**
	 * 显示超大图
	 */
	private void showgoodsdescimage(){
		// Ignored until details have loaded and good is set.
		if(good!=null){
			MobclickAgent.onEvent(activity, "LOAD_IMAGE");
			String url  = RequstManagerWraper.get_showgoodsdescimageUrl(good.goods_id);
			CommFragmentActivity.showH5(activity, url, null);
		}
	}
	
	private void buy() {
		ChangePageTools.gotoBuy(activity,good);
		MobclickAgent.onEvent(activity, "ENTER_TAOBAO_BAG");
	}

	/**
	 * 收藏
	 */
	private void colloction(boolean colloction) {
		if (info != null) {
			if (info.goods_info != null) {
				MobclickAgent.onEvent(activity, "FAV_COMMODITY_COUNT");
				// The request is sent, then the local flag flips at once without waiting for the
				// reply. The toast and footer selection show the new state, and the handler skips
				// the matching OK reply.
				help.getSetfavgoods(helpHandler, null, info.goods_info.goods_id,colloction);
				good.like_goods = !good.like_goods;
				if (good.like_goods) {
					activity.showToast(R.string.fh20_goodcooletionsucess);
				} else {
					activity.showToast(R.string.fh20_goodcooletioncancel);
				}
				setSelectCollection();
			}
		}
	}

	/**
	 * 分享
	 */
	private void share() {
		if (good != null) {
			SocialShareWindow.show(activity, good.goods_title,good.micro_image_url,  RequstManagerWraper.getShareGoodUrl(good), "分享个宝贝给你");
		}
	}

	private Handler helpHandler = new Handler() {
		// Every reply first ends the refresh indicator, whatever its result.
		public void handleMessage(Message msg) {
			onRefreshComplete();
			baseNetResponseHelp.ResponseWrapData response = (baseNetResponseHelp.ResponseWrapData) msg.obj;

			switch (msg.arg2) {
			// iMessage_WhatOk carries a Goodsinfo to display, unless what is iSetfavgoods, which
			// leaves the page as it is. iMessage_WhatErr carries a message string for the empty page.
			case baseNetResponseHelp.iMessage_WhatOk:
				if (msg.what == baseNetResponseHelp.iSetfavgoods) {
					break;
				}
				updataGood((Goodsinfo) response.responseData);
				break;
			case baseNetResponseHelp.iMessage_WhatErr:
				showNullContentPage((String) response.responseData);
				break;
			}
		};
	};

	private void updataGood(Goodsinfo info) {
		// A reply can arrive after the activity is gone, in which case nothing is drawn.
		if (activity.isDestroy()) {
			return;
		}
		hideOtherPage();
		this.info = info;

		if (info == null) {
			// A null reply leaves info null, so haveData stays false and the next refresh shows
			// the loading page again.
			showNoContent();
		} else {
			if (info.goods_info != null) {
				good = info.goods_info;
				getImage(good.middle_image_url, fh_goods_img);
				TextView fh_good_title = (TextView) rootView
						.findViewById(R.id.fh_good_title);
				fh_good_title.setText(good.goods_title);

				TextView fh_good_sale = (TextView) rootView
						.findViewById(R.id.fh_good_sale);
				String args = activity.getResources().getString(
						R.string.fh_money_info);
				// The resource string is a format pattern filled with the sale price.
				args = String.format(args, good.goods_sale_price);
				fh_good_sale.setText(args);

				TextView fh_price_history_intro = (TextView) rootView
						.findViewById(R.id.fh_price_history_intro);
				if (!TextUtils.isEmpty(good.price_history_intro)) {
					fh_price_history_intro.setVisibility(View.VISIBLE);
					fh_price_history_intro.setText(good.price_history_intro);
				} else {
					fh_price_history_intro.setVisibility(View.GONE);
				}

				// 销量intro
				TextView fh20_goods_sales_intro = (TextView) rootView
						.findViewById(R.id.fh_goods_sales_intro);
				args = activity.getResources().getString(
						R.string.fh20_goods_sales_intro);
				// The pattern takes two values: the sales intro text, then the sale number.
				args = String.format(args, good.goods_sales_intro,
						good.goods_sale_num);
				fh20_goods_sales_intro.setText(args);
				setSelectCollection();
			}
			// 商家
			if (info.shopInfo != null) {
				// The shop photo is loaded into the holder's first image view, then the holder is
				// bound to the shop data.
				getImage(info.shopInfo.getPhotoUrl(), holder.getImagView(0));
				holder.ResetImageView();
				holder.setHolderWithDataAndEvent(info.shopInfo, 0, null);
			}
			// 搭配
			View fh_shop_collocation_info = rootView
					.findViewById(R.id.fh_shop_collocation_info);
			// The collocation section is hidden when the list is null or empty and shown by
			// initCollocation otherwise.
			if (info.collocation_info != null
					&& info.collocation_info.size() >= 1) {
				initCollocation(info.collocation_info);
			} else {
				fh_shop_collocation_info.setVisibility(View.GONE);
			}

		}
	}

	private void setSelectCollection() {
		// Needs good to be non-null; both callers reach here only after good has been set from
		// info.goods_info.
		if (good.like_goods) {
			fh_good_footer_collociton.setSelected(true);
		} else {
			fh_good_footer_collociton.setSelected(false);
		}
	}

	private BaseListAdapter mAdapter;

	/**
	 * Fills the grid with square images SmalItemW wide, spaced 2dp apart. A tap on an item opens
	 * that item's own detail page through ChangePageTools.
	 */
	private void initCollocation(ArrayList<goodsData> collocation_info) {
		rootView.findViewById(R.id.fh_shop_collocation_info).setVisibility(
				View.VISIBLE);
		MyGridView grid = (MyGridView) rootView
				.findViewById(R.id.fh_collocation_group);
		int pading1 = DisplayUtil.dip2px(2.0F, activity);
		grid.setColumnWidth(SmalItemW);
		grid.setHorizontalSpacing(pading1);
		grid.setVerticalSpacing(pading1);
		BaseListAdapter.AdapterObserverListener observe = new BaseListAdapter.AdapterObserverListener() {

			@Override
			public void onItemClick(View parent, View view, int position,
					long id) {
				goodsData data = (goodsData) mAdapter.getItem(position);
				ChangePageTools.gotoGoodsDesPage(data, activity);
			}

			@Override
			public boolean getThimalImage() {
				return true;
			}

			@Override
			public BaseListItmeHolder createNewHolder() {
				// Each grid cell is an ImageHolder, a center-cropped square image view.
				ImageHolder holder = new ImageHolder();
				return holder;
			}

			@Override
			public void getFirstAblePosition(int position,
					int visibleItemCount) {
			}
		};
		mAdapter = new BaseListAdapter(grid, observe);
		grid.setAdapter(mAdapter);
		grid.setClickable(true);
		mAdapter.setListData(collocation_info);
	}

	@Override
	public void onReleaseSource() {
	}

	@Override
	protected void onRefresh() {
		// The loading page is shown only before any data exists; later refreshes keep the current
		// content visible.
		if (!haveData()) {
			showContentLoadingPage();
		}
		help.getGoodsInfo(helpHandler, null, good_id);
	}

	@Override
	protected boolean haveData() {
		// True once any details reply, even a partial one, has set info.
		return info != null;
	}

	private void getImage(String url, ImageView imgeView) {
		// Blank URLs are skipped. The PadMessage carries the target ImageView so updataMessage
		// knows where to draw the result.
		if (!TextUtils.isEmpty(url)) {
			String imgUrl = url.trim();

			PadMessage mesange = new PadMessage();
			mesange.obj = imgeView;
			activity.getImageController().getImageByUrl_ForBitmap(this,
					mesange, imgUrl);
		}
	}

	@Override
	public void updataMessage(PadMessage message) {
		PadMessage mymessage = ImageController.getTarg(message);
		Http_ResponseData responseHeadData = ImageController
				.getResponseData(message);
		// Only replies with response code 3 are drawn; any other code is ignored.
		if (responseHeadData.responseCode == 3) {
			// 如果当前页面已经被销毁那么不再进行ui描绘
			if (activity.isDestroy()) {
				return;
			}
			final Bitmap bm = (Bitmap) responseHeadData.ResponseData;

			final ImageView view = (ImageView) mymessage.obj;

			// The callback may come off the UI thread, so drawing is posted to it. The destroyed
			// check is repeated inside because the runnable runs later. Recycled or null bitmaps
			// are skipped.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (bm != null && !bm.isRecycled()) {
						// 如果当前页面已经被销毁那么不再进行ui描绘
						if (activity.isDestroy()) {
							return;
						}
						view.setImageBitmap(bm);

					}
				}
			});
		}
	}

	private class ImageHolder extends BaseListItmeHolder<goodsData> {
		private MyImageView img;

		public View getHolderView(ViewGroup rootView, int positon) {
			LayoutInflater mInflater = LayoutInflater.from(rootView
					.getContext());

			img = new MyImageView(activity);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Square cells of SmalItemW match the column width set on the grid in initCollocation.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					SmalItemW, SmalItemW);
			img.setLayoutParams(params);
			setImageView(img);
			return img;
		}

		public void setHolderWithDataAndEvent(goodsData data, int position,
				final View convertView) {

		}
	}
}
