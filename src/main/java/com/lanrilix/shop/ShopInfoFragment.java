/*
 * Shows one shop's goods list with a shop header, either for a shop id passed in the arguments or
 * for a shop picked by the server's guess request. onRefresh builds a single reused request from
 * the shop id, the sort index and the active search box, and getData sends it through the helper.
 * helpHandler receives all three kinds of response (goods, favourite toggle, guessed shop) and
 * routes them. The header, inflated on the first goods response, carries a sort switcher and
 * search box. A second copy, flowView, is shown while the header is scrolled away, and the two
 * copies are kept in step.
 */
package com.lanrilix.shop;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.ViewSwitcher;

import com.dd.ly.R;
import com.fenvatix.net.DataCache.ImageController;
import com.fenvatix.net.NetResponseHelp.FavshoplistHetHelp;
import com.fenvatix.net.NetResponseHelp.baseNetResponseHelp;
import com.fenvatix.net.RequstManagerWrapper.RequstManagerWraper;
import com.fenvatix.net.callback_interface.IResponseWrapper;
import com.fenvatix.net.callback_interface.PadMessage;
import com.fenvatix.net.http.Http_ResponseData;
import com.fenvatix.shop.ShopgoodsDes;
import com.fenvatix.shop.shopItemData;
import com.fenvatix.socialShare.SocialShareWindow;
import com.fenvatix.tools.utillsTools.CommandDefine;
import com.fenvatix.tools.utils.AppTools;
import com.umeng.analytics.MobclickAgent;
import com.lanrilix.goodsFragment.GoodsListFragment;
import com.lanrilix.main.RootViewManager;

/**
 * Implements IResponseWrapper so that the image controller can deliver downloaded bitmaps back
 * through updataMessage.
 */
public class ShopInfoFragment extends GoodsListFragment implements IResponseWrapper {
	/** 显示指定商户 */
	public static final int Type_ShopInfo = 10;
	/** 猜你喜欢商户 */
	public static final int Type_GuessShopInfo = 20;
	/** 服务器参数显示用 */
	private static String[] sortPromptText = { "新品 ", "销量 ", "降价 " };
	/** 服务器参数 */
	private static String[] sortText = { "time", "sale", "off_time" };
	public final String TAG = "com.lanrilix.shop.AddShopFragment";
	private int Type;
	private String shop_id;
	private String searcheKey;
	private String goodsNum;
	private View rootView;
	private View flowView;
	private View fh_sort_group;
	private View headerVeiw;
	private TextSwitcher HeadSortSwitcher;
	private TextSwitcher flowHeadSortSwitcher;
	private FavshoplistHetHelp help;
	private RootViewManager rootManager;
	private shopListHolder holder;
	private FavshoplistHetHelp.ShopgoodsRequst requst;
	private EditText fh20_layout_search_goods;
	private EditText HeardSearch;
	private EditText flowSearch;
	private shopItemData shopInfo;
	private CommandDefine define;
	/**
	 * Handles every helper response: arg2 tells success from error, and what tells which request
	 * answered. Each response first ends the pull-to-refresh and the background dialog, whatever
	 * its outcome.
	 */
	private Handler helpHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			onRefreshComplete();
			define.stopBackground();
			baseNetResponseHelp.ResponseWrapData response = (baseNetResponseHelp.ResponseWrapData) msg.obj;
			switch (msg.arg2) {
			case baseNetResponseHelp.iMessage_WhatOk:
				/* 15: 关注/取消关注商户, 19: 猜你喜欢商户 */
				if (msg.what == baseNetResponseHelp.iSetfavshop) {
					shopItemData data = (shopItemData) response.tag;
					// On success the favourite flag is flipped locally, so the shown state follows
					// the new server state without a reload.
					data.user_like = !data.user_like;
					holder.setHolderWithDataAndEvent(data, 0, null);
				} else if (msg.what == baseNetResponseHelp.iGuesslikeshop) {
					shopItemData shop = (shopItemData) response.responseData;
					if (shop == null) {
						showNoContent();
					} else {
						// A guessed shop replaces shop_id, and onRefresh then loads that shop's
						// goods through the normal goods path.
						shop_id = shop.shop_id;
						onRefresh();
					}
				} else {
					// Any other successful message is taken to be a goods response for the current
					// shop.
					upDateShopDes((ShopgoodsDes) response.responseData);
				}
				break;
			case baseNetResponseHelp.iMessage_WhatErr:
				// Errors carry a message string in responseData, which is shown on the empty page.
				showNullContentPage((String) response.responseData);
				break;
			default:
				break;
			}
		}
	};
	/** 当前排序下标 */
	private int sortid = 0;
	/**
	 * The view's tag holds the shop, and the request asks for the opposite of its current
	 * favourite flag.
	 */
	OnClickListener clickGuanzh = new OnClickListener() {
		@Override
		public void onClick(View v) {
			shopItemData data = (shopItemData) v.getTag();
			help.getSetfavshop(helpHandler, data, data.shop_id, !data.user_like);
		}
	};

	/**
	 * Packs the type, shop id and initial search key into the arguments, which onCreate reads
	 * back.
	 */
	public static ShopInfoFragment newInstance(int type, String shop_id, String searcheKey) {
		ShopInfoFragment fragment = new ShopInfoFragment();
		Bundle bun = new Bundle();
		bun.putInt("type", type);
		bun.putString("shop_id", shop_id);
		bun.putString("searcheKey", searcheKey);
		fragment.setArguments(bun);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		help = new FavshoplistHetHelp(activity);
		MobclickAgent.onEvent(activity, "STORE_TAB");
		define = CommandDefine.getInstance(activity);
		Bundle bun = getArguments();
		// With no arguments the fragment falls back to the guess mode, so shop_id stays null until
		// a guessed shop arrives.
		if (bun == null) {
			Type = Type_GuessShopInfo;
		} else {
			Type = bun.getInt("type");
			shop_id = bun.getString("shop_id");
			searcheKey = bun.getString("searcheKey");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootManager = RootViewManager.getRootViewManager(activity, inflater, container);
		// The page layout is placed inside RootViewManager's content group, and the inherited list
		// view is then nested inside its content area.
		rootView = inflater.inflate(R.layout.fh20_shopdes_page, rootManager.getContentGroup(), false);
		rootManager.setContentView(rootView);
		ViewGroup container1 = (ViewGroup) rootView.findViewById(R.id.fh_page_shop_des_content);
		View view = super.onCreateView(inflater, container1, savedInstanceState);
		container1.addView(view);
		// flowView is added after the list in the same container and starts hidden.
		// getFirstAblePosition shows it once the header's sort group scrolls away.
		flowView = inflater.inflate(R.layout.fh_shop_des_sort_group, container1, false);
		flowView.setVisibility(View.GONE);
		container1.addView(flowView);
		return rootManager.getRootView();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setBackgroundResource(0);
		rootManager.setBackClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		View fh_page_share_shop = rootView.findViewById(R.id.fh_page_share_shop);
		View fh_page_guess_shop = rootView.findViewById(R.id.fh_page_guess_shop);
		// Both footer buttons start hidden. intFootView shows the one matching Type after the
		// first header is built.
		fh_page_share_shop.setVisibility(View.GONE);
		fh_page_guess_shop.setVisibility(View.GONE);
		switch (Type) {
		case Type_ShopInfo:
			onRefresh();
			break;
		case Type_GuessShopInfo:
			guessShop();
			break;
		default:
			break;
		}
	}

	protected void upDateShopDes(ShopgoodsDes des) {
		if (des == null) {
			updataListgGoods(null);
		} else {
			// goodsNum must be set before uploadHeaderInfo, which formats it into the count text.
			if (des.goodsList != null) {
				goodsNum = des.goodsList.goods_num;
			}
			if (des.shopInfo != null) {
				uploadHeaderInfo(des.shopInfo);
				shopInfo = des.shopInfo;
			}
			updataListgGoods(des.goodsList);
		}
	}

	private void uploadHeaderInfo(shopItemData shopInfo) {
		// The header is inflated and attached once. Later responses only rebind its data and the
		// goods count.
		if (headerVeiw == null) {
			headerVeiw = activity.getLayoutInflater().inflate(R.layout.fh_shop_des_item, null);
			View fh_shop_info_group = headerVeiw.findViewById(R.id.fh_shop_info_group);
			fh_sort_group = headerVeiw.findViewById(R.id.fh_sort_group);
			initSortGroup(shopInfo);
			getCurrListView().addHeaderView(headerVeiw);
			holder = new shopListHolder(activity, clickGuanzh);
			holder.setRootView(fh_shop_info_group);
			intFootView(shopInfo);
		}
		// The goods count text is written into both the header's sort group and flowView, so the
		// two copies show the same number.
		TextView fh_sort_goods_nums = (TextView) fh_sort_group.findViewById(R.id.fh_sort_goods_nums);
		String args = activity.getResources().getString(R.string.fh20_shop_des_goods_info);
		args = String.format(args, goodsNum);
		fh_sort_goods_nums.setText(args);
		TextView fh_sort_goods_nums2 = (TextView) flowView.findViewById(R.id.fh_sort_goods_nums);
		fh_sort_goods_nums2.setText(args);
		rootManager.setTitleStr(shopInfo.shop_title);
		// The logo is fetched asynchronously and reaches the holder's first image view through
		// updataMessage.
		getImage(shopInfo.getPhotoUrl(), holder.getImagView(0));
		holder.ResetImageView();
		holder.setHolderWithDataAndEvent(shopInfo, 0, null);
	}

	/**
	 * Needs fh_sort_group and flowView to exist already. The header's search box starts as the
	 * active one, in fh20_layout_search_goods.
	 */
	private void initSortGroup(shopItemData shopInfo) {
		fh20_layout_search_goods = (EditText) fh_sort_group.findViewById(R.id.fh20_layout_search_goods);
		HeardSearch = fh20_layout_search_goods;
		flowSearch = (EditText) flowView.findViewById(R.id.fh20_layout_search_goods);
		initSearch(HeardSearch);
		initSearch(flowSearch);
		initSortTextSwitcher(fh_sort_group, false);
		initSortTextSwitcher(flowView, true);
		final View search1 = fh_sort_group.findViewById(R.id.fh_cancel_search_button);
		final View search2 = flowView.findViewById(R.id.fh_cancel_search_button);
		final View cancel1 = fh_sort_group.findViewById(R.id.fh_cancel_search_right);
		final View cancel2 = flowView.findViewById(R.id.fh_cancel_search_right);
		// The search and cancel buttons of both copies share one listener. Either one opens or
		// closes the search row on both groups at once.
		OnClickListener click = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == search1 || v == search2) {
					showSerach(fh_sort_group, true);
					showSerach(flowView, true);
				} else {
					showSerach(fh_sort_group, false);
					showSerach(flowView, false);
				}
			}
		};
		search1.setOnClickListener(click);
		search2.setOnClickListener(click);
		cancel1.setOnClickListener(click);
		cancel2.setOnClickListener(click);
	}

	private void showSerach(View sort_group, boolean show) {
		View fh_sort_group_2 = sort_group.findViewById(R.id.fh_sort_group_2);
		View fh_cancel_search_button = sort_group.findViewById(R.id.fh_cancel_search_button);
		View fh_sort_goods_nums = sort_group.findViewById(R.id.fh_sort_goods_nums);
		if (show) {
			fh_sort_group_2.setVisibility(View.VISIBLE);
			fh_cancel_search_button.setVisibility(View.GONE);
			fh_sort_goods_nums.setVisibility(View.GONE);
		} else {
			fh_sort_group_2.setVisibility(View.GONE);
			fh_cancel_search_button.setVisibility(View.VISIBLE);
			fh_sort_goods_nums.setVisibility(View.VISIBLE);
			// Closing search clears both boxes, so the next refresh sends an empty key.
			flowSearch.setText("");
			HeardSearch.setText("");
		}
	}

	private void initSearch(final EditText searchView) {
		searchView.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				/**
				 * 判断是否是搜索键
				 */
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// Only the IME search action is handled. An empty or whitespace key shakes the
					// box and shows a hint instead of loading.
					String key = searchView.getText().toString().trim();
					if (TextUtils.isEmpty(key)) {
						AppTools.shake(searchView);
						activity.showToast(R.string.fh20_search_hint);
					} else {
						// onRefresh reads the active box rather than searchView.
						// getFirstAblePosition copies text on each switch, so both boxes hold the
						// same key.
						onRefresh();
						MobclickAgent.onEvent(activity, "IN_STORE_SEARCH_COMMODITY_COUNT");
					}
				}
				// Returning false leaves the action unconsumed, so the default editor handling
				// still runs.
				return false;
			}
		});
	}

	/**
	 * The switcher is stored in the header or flow field by isFlow. SortViewClick needs both
	 * fields set before the first click.
	 */
	private void initSortTextSwitcher(View view, boolean isFlow) {
		View fh_sort_goods_switcher = view.findViewById(R.id.fh_sort_goods_switcher);
		TextSwitcher mHeadSortSwitcher = (TextSwitcher) fh_sort_goods_switcher.findViewById(R.id.favshoplist_sort_textSwitcher);
		if (isFlow) {
			flowHeadSortSwitcher = mHeadSortSwitcher;
		} else {
			HeadSortSwitcher = mHeadSortSwitcher;
		}
		mHeadSortSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				TextView t = new TextView(activity);
				t.setGravity(Gravity.CENTER);
				t.setTextSize(13.0f);
				t.setTextColor(activity.getResources().getColor(R.color.fh_d9526b_color));
				return t;
			}
		});
		Animation in = AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_bottom);
		Animation out = AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_top);
		mHeadSortSwitcher.setInAnimation(in);
		mHeadSortSwitcher.setOutAnimation(out);
		// Both switchers start on the label for the current sortid, which is 0 ("新品 ") on a new
		// fragment.
		mHeadSortSwitcher.setText(sortPromptText[sortid]);
		fh_sort_goods_switcher.setOnClickListener(SortViewClick(mHeadSortSwitcher));
	}

	private OnClickListener SortViewClick(final TextSwitcher view) {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cycles the index through the parallel label and server-value arrays. For
				// example, 2 becomes (2+1)%3 = 0, going from "off_time" back to "time".
				sortid = (sortid + 1) % 3;
				HeadSortSwitcher.setText(sortPromptText[sortid]);
				flowHeadSortSwitcher.setText(sortPromptText[sortid]);
				// The reload runs inside the background dialog, and helpHandler stops that dialog
				// when the response arrives.
				define.showBackgroundDialog(new Runnable() {
					@Override
					public void run() {
						onRefresh();
					}
				});
			}
		};
	}

	private int getViewY(View v) {
		// Gives the view's top relative to its parent's scroll, or 0 for a null view. While the
		// header is scrolled up the value is negative.
		int i = (v == null) ? 0 : (v.getTop() - ((View) v.getParent()).getScrollY());
		return i;
	}

	/**
	 * 結合 flowView和headerView為了實現，header中的排序和搜索框在滑出去的時候，會顯示在上面
	 */
	@Override
	public void getFirstAblePosition(int position, int visibleItemCount) {
		super.getFirstAblePosition(position, visibleItemCount);
		// Uses measured heights, so it relies on the header having been laid out. headerVeiw and
		// fh_sort_group are only set after the first goods response with shop info.
		int flowH = fh_sort_group.getMeasuredHeight();
		int headerH = headerVeiw.getMeasuredHeight();
		if (position == 0) {
			View v = getCurrListView().getChildAt(position);
			int v0Y = getViewY(v);
			// Shows the floating group once the header has moved up by at least its height minus
			// the sort group's height. For example, with header 400 and group 120, this happens at
			// a top of -280 or lower.
			if (v0Y <= -(headerH - flowH)) {
				flowView.setVisibility(View.VISIBLE);
				// Switching the active box copies the current search text across, so the key is
				// not lost when the visible copy changes.
				if (fh20_layout_search_goods != flowSearch) {
					fh20_layout_search_goods = flowSearch;
					fh20_layout_search_goods.setText(HeardSearch.getText());
				}
			} else {
				// Hiding is only done while flowView is shown, so the text copy back to the header
				// box happens once per switch.
				if (flowView.isShown()) {
					flowView.setVisibility(View.GONE);
					if (fh20_layout_search_goods != HeardSearch) {
						fh20_layout_search_goods = HeardSearch;
						fh20_layout_search_goods.setText(flowSearch.getText());
					}
				}
			}
		} else {
			// Any first visible position other than 0 means the header is fully off screen, so the
			// floating group must be visible.
			if (flowView.isShown() == false) {
				flowView.setVisibility(View.VISIBLE);
				if (fh20_layout_search_goods != flowSearch) {
					fh20_layout_search_goods = flowSearch;
					fh20_layout_search_goods.setText(HeardSearch.getText());
				}
			}
		}
	}

	/** 根據Type 顯示不同的footView */
	private void intFootView(shopItemData shopInfo) {
		// Both buttons share one listener that tells them apart by identity: the guess button asks
		// for another shop, and any other view shares.
		final View fh_page_share_shop = rootView.findViewById(R.id.fh_page_share_shop);
		final View fh_page_guess_shop = rootView.findViewById(R.id.fh_page_guess_shop);
		OnClickListener click = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == fh_page_guess_shop) {
					guessShop();
				} else {
					shareShop();
				}
			}
		};
		fh_page_guess_shop.setOnClickListener(click);
		fh_page_share_shop.setOnClickListener(click);
		switch (Type) {
		case Type_ShopInfo:
			fh_page_share_shop.setVisibility(View.VISIBLE);
			break;
		case Type_GuessShopInfo:
			fh_page_guess_shop.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/** 猜你喜欢商户 */
	private void guessShop() {
		MobclickAgent.onEvent(activity, "GUESS_LIKE_COUNT");
		// The loading page is only shown while the list is empty. Otherwise the old content stays
		// visible under the background dialog.
		if (!haveData()) {
			showContentLoadingPage();
		}
		define.showBackgroundDialog(new Runnable() {
			@Override
			public void run() {
				// The answer comes back as the guess-shop message, which sets shop_id and loads
				// that shop's goods.
				help.getGuesslikeshop(helpHandler, null);
			}
		});

	}

	/** 分享商户 */
	private void shareShop() {
		// Does nothing until a goods response has supplied shop info.
		if (shopInfo != null) {
			SocialShareWindow.show(activity, shopInfo.shop_title, shopInfo.shop_logo, RequstManagerWraper.getShareShopUrl(shopInfo.shop_id), "这家网店不错");
		}
	}

	@Override
	public void onReleaseSource() {
	}

	@Override
	protected void getData() {
		// Calls made off the main thread are re-posted to helpHandler. That handler's looper is
		// the one of the thread that built the fragment.
		if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
			helpHandler.post(new Runnable() {
				@Override
				public void run() {
					getData();
				}
			});
		} else {
			if (help == null) {
				help = new FavshoplistHetHelp(activity);
			}
			// Hands the request to the list base before sending it, so the base sees the same
			// object that onRefresh just reset.
			setRequstListData(requst);
			if (!haveData()) {
				showContentLoadingPage();
			}
			help.getShopgoods(helpHandler, null, requst);
		}
	}

	@Override
	public void onRefresh() {
		AppTools.hiddenKeyBoard(activity);
		// The first refresh creates the request and takes its key from the arguments. Later
		// refreshes take the key from the active search box.
		if (requst == null) {
			requst = new FavshoplistHetHelp.ShopgoodsRequst();
			requst.key = (searcheKey == null) ? "" : searcheKey;
		} else {
			requst.key = (fh20_layout_search_goods == null) ? "" : fh20_layout_search_goods.getText().toString().trim();
		}
		requst.shop_id = shop_id;
		requst.sort = sortText[sortid];
		// Every refresh restarts at page 1 with the current sort value, for example sortid 1 sends
		// "sale".
		requst.pageNum = 1;
		getData();
	}

	/** imageview url下载 */
	private void getImage(String url, ImageView view) {
		// Empty URLs are skipped, so the image view keeps whatever ResetImageView left there.
		if (TextUtils.isEmpty(url) == false) {
			url = url.trim();
			PadMessage mesange = new PadMessage();
			// The target view travels inside the PadMessage and is read back from it in
			// updataMessage.
			mesange.obj = view;

			activity.getImageController().getImageByUrl_ForBitmap(this, mesange, url);
		}
	}

	@Override
	public void updataMessage(PadMessage message) {
		PadMessage mymessage = ImageController.getTarg(message);
		Http_ResponseData responseHeadData = ImageController.getResponseData(message);
		// Only proceeds when the response code equals 3 and the activity is still alive. Other
		// codes are dropped.
		if (responseHeadData.responseCode == 3 && activity.isDestroy() == false) {
			final Bitmap bm = (Bitmap) responseHeadData.ResponseData;
			final ImageView view = ((ImageView) mymessage.obj);
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The destroyed and recycled checks run again on the UI thread, because the
					// activity or bitmap may change between posting and running.
					if (bm != null && !bm.isRecycled() && activity.isDestroy() == false) {
						view.setImageBitmap(bm);
					}
				}
			});
		}

	}
}
