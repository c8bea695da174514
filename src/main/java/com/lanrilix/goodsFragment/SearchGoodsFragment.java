/*
 * Goods search screen: a text field, a scope switcher and a sort switcher sit above the base list,
 * which onCreateView nests inside the search layout. The keyboard's search action, a scope tap and
 * a sort tap all lead to onRefresh. onRefresh reads the field again and, when it is not empty,
 * fills the request from the current scope and sort indexes at page 1 and calls getData. Both
 * methods repost themselves through helpHandler when called off the main thread. helpHandler takes
 * each reply, shows the result count and sends "time" results through TimeGoods and updataList and
 * the others through updataListgGoods.
 */
package com.lanrilix.goodsFragment;

import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dd.ly.R;
import com.fenvatix.goods.GoodsItemsDataList;
import com.fenvatix.goods.goodsListData;
import com.fenvatix.net.NetResponseHelp.FavshoplistHetHelp;
import com.fenvatix.net.NetResponseHelp.baseNetResponseHelp;
import com.fenvatix.tools.utillsTools.CommandDefine;
import com.fenvatix.tools.utils.AppTools;
import com.fenvatix.tools.utils.DisplayUtil;

public class SearchGoodsFragment extends GoodsListFragment {
	public final String TAG = "com.lanrilix.goodsListFragment.SearchGoodsFragment";

	private CommandDefine define;
	/**
	 * Set in onCreate from getActivity and used for this class's toasts, keyboard calls and
	 * finish.
	 */
	private MyFragmentActivity activity;
	private FavshoplistHetHelp help;
	private FavshoplistHetHelp.SearchGoodsRequst requst;
	/**
	 * Parallel arrays: sortPromptText[i] labels the request value sortText[i] and
	 * typePromptText[i] labels typeText[i]; sortid and tIndex index into them.
	 */
	private static String[] sortPromptText = new String[] { "新品 ", "销量 ", "降价 " };
	private static String[] sortText = new String[] { "time", "sale", "off_time" };
	private static String[] typePromptText = new String[] { "搜全站", "在我的商城搜" };
	private static String[] typeText = new String[] { "0", "1" };
	/**
	 * Outer search layout from onCreateView; every header lookup goes through it, so these views
	 * exist only after onCreateView.
	 */
	private View rootView;

	public static SearchGoodsFragment newInstance() {
		SearchGoodsFragment fragment = new SearchGoodsFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		define = CommandDefine.getInstance(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fh20_search_goods_layout, container, false);
		ViewGroup container1 = (ViewGroup) rootView.findViewById(R.id.fh_page_search_content);
		// The base list view is built with the search content area as its parent and then added to
		// it.
		View view = super.onCreateView(inflater, container1, savedInstanceState);
		container1.addView(view);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setBackgroundResource(0);
		// The list opens on a prompt page asking for search text.
		showNullContentPage("请输入搜索内容");
		initView();
	}

	private void initView() {
		View fh_page_title_right = rootView.findViewById(R.id.fh_page_title_right);
		fh_page_title_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppTools.hiddenKeyBoard(activity);
				activity.finish();
			}
		});

		initHeadTextSwitcher();
		initSortTextSwitcher();

		fh20_layout_search_goods = (EditText) rootView.findViewById(R.id.fh20_layout_search_goods);
		fh20_layout_search_goods.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is handled; returning false reports the action as not
				// consumed.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String key= fh20_layout_search_goods.getText().toString().trim();
					// A blank key shakes the field and toasts the hint instead of searching.
					if(TextUtils.isEmpty(key)){
						AppTools.shake(fh20_layout_search_goods);
						activity.showToast(R.string.fh20_search_hint);
					}else{
						search(key);
					}
				}
				return false;
			}
		});

	}
	private TextSwitcher mHeadTypeSwitcher;
	/**
	 * 初始化搜索与商城下的文字切换显示模块
	 */
	private void initHeadTextSwitcher() {
		Button search_condition_btn = (Button) rootView.findViewById(R.id.search_type_condition_btn);
		mHeadTypeSwitcher = (TextSwitcher) rootView.findViewById(R.id.favshoplist_type_textSwitcher);
		mHeadTypeSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

			public View makeView() {
				TextView t = new TextView(activity);
				t.setGravity(Gravity.CENTER);
				t.setHeight(DisplayUtil.dip2px((float) 48, activity));
				t.setTextSize(14);
				t.setTextColor(getResources().getColor(R.color.white));
				return t;
			}
		});
		Animation in = AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_bottom);
		Animation out = AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_top);
		mHeadTypeSwitcher.setInAnimation(in);
		mHeadTypeSwitcher.setOutAnimation(out);
		// tIndex starts at 1, so the first scope shown is typePromptText[1], sent as type "1".
		mHeadTypeSwitcher.setText(typePromptText[tIndex]);

		mHeadTypeSwitcher.setOnClickListener(TypeViewClick(mHeadTypeSwitcher));
		// The switcher and the button both toggle the scope, each through its own listener that
		// changes the shared tIndex.
		search_condition_btn.setOnClickListener(TypeViewClick(mHeadTypeSwitcher));

	}
	private int tIndex = 1;
	private TextSwitcher mHeadSortSwitcher;
	private EditText fh20_layout_search_goods;
	private View.OnClickListener TypeViewClick(final View view) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Toggles the scope: 1 becomes 0 and 0 becomes 1. The refresh runs straight away,
				// without the background dialog the sort toggle uses.
				tIndex = (tIndex + 1) % 2;
				mHeadTypeSwitcher.setText(typePromptText[tIndex]);  //将搜索类型显示出来
				onRefresh();
			}
		};

	}
	/**
	 * 初始化切换排序类型
	 */
	private void initSortTextSwitcher() {
		View fh_sort_goods_switcher = rootView.findViewById(R.id.fh_sort_goods_switcher);
		mHeadSortSwitcher = (TextSwitcher) rootView.findViewById(R.id.favshoplist_sort_textSwitcher);
		mHeadSortSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

			public View makeView() {
				TextView t = new TextView(activity);
				t.setGravity(Gravity.CENTER);
				t.setTextSize(13);
				t.setTextColor(getResources().getColor(R.color.fh_d9526b_color));
				return t;
			}
		});
		Animation in = AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_bottom);
		Animation out = AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_top);
		mHeadSortSwitcher.setInAnimation(in);
		mHeadSortSwitcher.setOutAnimation(out);
		mHeadSortSwitcher.setText(sortPromptText[sortid]);

		fh_sort_goods_switcher.setOnClickListener(SortViewClick(mHeadSortSwitcher));

	}

	private int sortid = 0;

	private View.OnClickListener SortViewClick(final View view) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cycles through the three sorts: 0 to 1, 1 to 2, 2 back to 0.
				sortid = (sortid + 1) % sortText.length;
				mHeadSortSwitcher.setText(sortPromptText[sortid]);
				// The refresh runs inside the background dialog; either the empty-key branch of
				// onRefresh or the reply handler stops it.
				define.showBackgroundDialog(new Runnable() {

					@Override
					public void run() {
						onRefresh();
					}
				});

			}
		};

	}
	private Handler helpHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The refresh state and background dialog are ended for every reply, whatever arg2
			// holds.
			onRefreshComplete();
			define.stopBackground();
			baseNetResponseHelp.ResponseWrapData response = (baseNetResponseHelp.ResponseWrapData) msg.obj;
			switch (msg.arg2) {

			case baseNetResponseHelp.iMessage_WhatOk:   //注意多页处理
				if (requst.pageNum == 1) {
					clearData();
				}
				// The grouping is chosen from the reply's tag, not from the current sortid.
				updataGoods((goodsListData) response.responseData, (String) response.tag);
				break;

			case baseNetResponseHelp.iMessage_WhatErr:
				// The error text is shown on the empty-content page, and requst.pageNum is left as
				// it is.
				showNullContentPage((String) response.responseData);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 处理搜索结果并更新列表
	 * @param tag 排序类型
	 */
	private void updataGoods(goodsListData list, String tag) {
		// Only "time" is grouped with TimeGoods; "sale" and "off_time" go through
		// updataListgGoods.
		boolean isNew = TextUtils.equals("time", tag);
		updataSortGroup(list);  //把总共有多少结果显示出来
		if (isNew) {
			GoodsItemsDataList newGoods = GoodsItemsDataList.TimeGoods(list);
			super.updataList(newGoods);
		} else {
			updataListgGoods(list);
		}
	}
   // 把搜索的条目数量显示在头部
	private void updataSortGroup(goodsListData list) {
		// The result count is shown whenever a reply arrived, 0 included. The header is never
		// hidden again afterwards.
		if (list != null) {
			View group = rootView.findViewById(R.id.fh_sort_group);
			group.setVisibility(View.VISIBLE);
			String args = activity.getResources().getString(R.string.fh20_searchgoods_nums);
			args = String.format(args, list.goods_num);
			TextView goodsnum = (TextView) rootView.findViewById(R.id.fh_sort_goods_nums);
			goodsnum.setText(args);

		}
	}

	/**
	 * 搜索
	 * @param key 关键字
	 */
	private void search(String key) {
		// onRefresh reads the key from the field again; a request object is made if none exists,
		// then a first-page refresh runs inside the background dialog.
		AppTools.hiddenKeyBoard(activity);
		define.showBackgroundDialog(new Runnable() {

			@Override
			public void run() {
				if(requst==null){
					requst = new FavshoplistHetHelp.SearchGoodsRequst();
				}
				onRefresh();  //刷新
			}
		});
	}
	
	@Override
	protected void getData() {
		// Off the main thread, the call is reposted through helpHandler and returns; the body
		// below runs when the posted task comes back on helpHandler's thread.
		if(Thread.currentThread()!=Looper.getMainLooper().getThread()){
			helpHandler.post(new Runnable() {
				@Override
				public void run() {
					getData();
				}
			});
			return;
		}
		if (help == null) {
			help = new FavshoplistHetHelp(activity);
		}
		setRequstListData(requst);
		// The loading page is shown only while no rows are held, so paging keeps the list visible.
		if (!haveData()) {
			showContentLoadingPage();
		}
		// The current sort is passed as the helper's second argument as well as inside the
		// request.
		help.getSearchGoods(helpHandler, requst.sort, requst);

	}
	@Override
	public void onRefresh() {
		if(Thread.currentThread()!=Looper.getMainLooper().getThread()){
			helpHandler.post(new Runnable() {
				@Override
				public void run() {
					onRefresh();
				}
			});
			return;
		}
		if (requst == null) {
			requst = new FavshoplistHetHelp.SearchGoodsRequst();
		}
		// The key is read again on every refresh, so changing the scope or sort reuses the current
		// text. An empty key sends no request and closes the sort switcher's background dialog.
		requst.key = fh20_layout_search_goods.getText().toString().trim();
		if(TextUtils.isEmpty( requst.key)){
			define.stopBackground();
			AppTools.shake(fh20_layout_search_goods);
			activity.showToast(R.string.fh20_search_hint);
		}else{
			// Scope and sort come from the switcher indexes, and the page is reset to 1 so the
			// reply clears the old results.
			requst.type = typeText[tIndex];
			requst.sort = sortText[sortid];
			requst.pageNum = 1;
			getData();
		}
	}
}
