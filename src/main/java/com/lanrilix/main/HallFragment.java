/*
 * Shows followed-shop categories as tabs over a ViewPager, with a placeholder view for failures
 * and empty data. onRefresh asks FavshoplistHetHelp.getFavshopcate for the category list.
 * helpHandler passes a good reply to updataFavshopcate, which builds a CategryAdapter of
 * goods-list pages and binds the tab strip to the pager. A sort button cycles three sort orders
 * kept in static fields, so every instance sees the same order. It then refreshes the page on
 * screen. Loading is started on resume, by a broadcast of action, and when the fragment is shown
 * again before any list has loaded.
 */
package com.lanrilix.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.mysupport.v4.app.MyFragmentActivity;
import android.mysupport.v4.view.ViewPager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dd.ly.R;
import com.fenvatix.app.baseFragment.MyFragment;
import com.fenvatix.app.baseStruct.MyApplication;
import com.fenvatix.baseData.data.FavshopcateList;
import com.fenvatix.net.NetResponseHelp.FavshoplistHetHelp;
import com.fenvatix.net.NetResponseHelp.baseNetResponseHelp;
import com.fenvatix.tools.utillsTools.ChangePageTools;
import com.fenvatix.tools.utillsTools.CommandDefine;
import com.fenvatix.ui.MyView.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;
import com.lanrilix.goodsFragment.CategryAdapter;
import com.lanrilix.goodsFragment.GoodsListFragment;
import com.lanrilix.goodsFragment.HallGoodsListFragment;

/**
 * 八大点的fragment
 */
public class HallFragment extends MyFragment {

    public static final String TAG = HallFragment.class.getName();
    public static final String action = HallFragment.class.getName() + "refresh";
    /**
     * Parallel arrays indexed by sortid: sortPromptText is the label shown in the header switcher,
     * sortText the matching sort value.
     */
    private static String[] sortPromptText = new String[]{"新品 ", "销量 ", "降价 "};
    private static String[] sortText = new String[]{"time", "sale", "off_time"};
    /**
     * Static and public, so the chosen order outlives this fragment. It starts at "time", which
     * matches sortid 0.
     */
    public static String sort = "time";
    private CategryAdapter adapter;
    /**
     * Static index into both sort arrays. It only ever takes the values 0, 1 and 2.
     */
    private static int sortid = 0;
    private TextSwitcher mHeadSortSwitcher;
    private View rootView;
    private PagerSlidingTabStrip tabsFavshoplist;

    private FavshoplistHetHelp help;
    private CommandDefine define;
    /**
     * Only responses with what == iFavshopcate are treated as the category list. Any other
     * iMessage_WhatOk reply is ignored apart from stopping the busy indicator.
     */
    private Handler helpHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            define.stopBackground();
            // Error replies carry a message string, and iFavshopcate success replies a
            // FavshopcateList.
            baseNetResponseHelp.ResponseWrapData response = (baseNetResponseHelp.ResponseWrapData) msg.obj;
            switch (msg.arg2) {
                case baseNetResponseHelp.iMessage_WhatOk:
                    // msg.what tells which request the reply answers. Other successful replies
                    // only stop the busy indicator.
                    if (msg.what == baseNetResponseHelp.iFavshopcate) {
                        updataFavshopcate((FavshopcateList) response.responseData);
                    }
                    break;
                case baseNetResponseHelp.iMessage_WhatErr:
                    activity.showToast((String) response.responseData);
                    // On failure the placeholder replaces the pager, so the screen is never left
                    // blank.
                    hallbgView.setVisibility(View.VISIBLE);
                    groupPage.setVisibility(View.GONE);
                    break;
            }
        }

    };
    private FavshopcateList list;
    private View.OnClickListener listener;
    private View hallbgView;
    /**
     * Set in onCreate from getActivity(). Every later callback, the receiver and the handler use
     * this reference.
     */
    private MyFragmentActivity activity;
    private ViewPager groupPage;
    /**
     * Index of the selected tab, updated by the tab strip's page listener. It stays 0 until the
     * user changes page, and it is not reset when a new adapter is built.
     */
    private int position;
    private BroadcastReceiver receiver;

    public HallFragment() {
    }

    public static HallFragment newInstance() {
        HallFragment fragment = new HallFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // help and define are created before the receiver is registered, since a broadcast can
        // call onRefresh, which uses both.
        help = new FavshoplistHetHelp(activity);
        define = CommandDefine.getInstance(activity);
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        // Registered for the fragment's whole life. onReleaseSource unregisters it without a null
        // check, which holds because this always runs.
        activity.registerReceiver(receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!isDestroy() && isResumed() && TextUtils.equals(intent.getAction(), action)) {
                    onRefresh();
                }
            }
        }, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fh20_main_favshoplist, container, false);
        hallbgView = rootView.findViewById(R.id.fh_hall_changetoshop_group);
        groupPage = (ViewPager) rootView.findViewById(R.id.favshoplist_pager);
        return rootView;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setClickListener must be called before this point. Otherwise the placeholder button gets
        // a null listener and does nothing.
        hallbgView.findViewById(R.id.fh_hall_changetoshop_button).setOnClickListener(listener);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but onRefresh only requests data when it is needed.
        onRefresh();
    }

    private void onRefresh() {
        // Cases: no list and flag clear, so a busy dialog is shown and the request runs through
        // it. Flag set, so the request runs at once and the flag is cleared. A list already loaded
        // with the flag clear causes no request.
        if (list == null || MyApplication.getApplication().getHallRefresh()) {
            if (MyApplication.getApplication().getHallRefresh()) {
                help.getFavshopcate(helpHandler, null);
                // The flag is cleared right after the request is sent, not when the reply arrives.
                MyApplication.getApplication().resetHallRefresh();
            } else {
                define.showBackgroundDialog(new Runnable() {
                    @Override
                    public void run() {
                        help.getFavshopcate(helpHandler, null);
                    }
                });
            }
        }
    }

    @Override
    public void onReleaseSource() {
        activity.unregisterReceiver(receiver);
    }

    private void initView() {
        initHeadView();
    }

    private void initHeadView() {
        View search_condition_btn = rootView.findViewById(R.id.search_condition_btn);
        mHeadSortSwitcher = (TextSwitcher) rootView.findViewById(R.id.favshoplist_sort_textSwitcher);
        View mHeadSearchGoods = rootView.findViewById(R.id.search_goods_btn);
        mHeadSearchGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity, "MY_STORE_SEARCH_COUNT");
                ChangePageTools.gotoSearchGoodsPage(activity);
            }
        });
        mHeadSortSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(activity);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.white));
                return tv;
            }
        });
        Animation inAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_bottom);
        Animation outAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_top);
        mHeadSortSwitcher.setInAnimation(inAnimation);
        mHeadSortSwitcher.setOutAnimation(outAnimation);
        // Because sortid is static, a rebuilt view shows the order chosen earlier rather than the
        // first one.
        mHeadSortSwitcher.setText(sortPromptText[sortid]);
        mHeadSortSwitcher.setOnClickListener(OrderViewClick(mHeadSortSwitcher));
        search_condition_btn.setOnClickListener(OrderViewClick(mHeadSortSwitcher));
    }

    private View.OnClickListener OrderViewClick(final View v) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles the order; for example, sortid 2 becomes (2+1)%3 = 0, so the label
                // returns to the first prompt and sort to "time".
                sortid = (sortid + 1) % 3;
                mHeadSortSwitcher.setText(sortPromptText[sortid]);
                sort = sortText[sortid];
                if (adapter != null) {
                    // Only the page at the tracked position is refreshed. The cast assumes the
                    // adapter returns HallGoodsListFragment pages.
                    HallGoodsListFragment fragment = (HallGoodsListFragment) adapter.getCurrFragment(position);
                    if (fragment != null)
                        fragment.onRefresh();
                }
            }
        };
    }

    private void updataFavshopcate(FavshopcateList list) {
        // A null result or a null inner list is treated like a failed load and shows the
        // placeholder.
        if (list != null && list.list != null) {
            hallbgView.setVisibility(View.GONE);
            groupPage.setVisibility(View.VISIBLE);
            this.list = list;
            groupPage.setVisibility(View.VISIBLE);
            tabsFavshoplist = (PagerSlidingTabStrip) rootView.findViewById(R.id.favshoplist_tabs);
            if (adapter == null) {
            }
            // Each successful load builds a new adapter, replacing any pages built earlier.
            adapter = new CategryAdapter(activity, list.list, CategryAdapter.Type_Hall);
            // Pages report whether they got rows, switching between the pager and the placeholder.
            adapter.setUpDataListener(new GoodsListFragment.upDataListener() {
                @Override
                public void noData() {
                    hallbgView.setVisibility(View.VISIBLE);
                    groupPage.setVisibility(View.GONE);
                }

                @Override
                public void haveData() {
                    hallbgView.setVisibility(View.GONE);
                    groupPage.setVisibility(View.VISIBLE);
                }
            });
            groupPage.setAdapter(adapter);
            tabsFavshoplist.setViewPager(groupPage);
            tabsFavshoplist.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int postion) {
                    // Stores the selected page for the sort click handler.
                    position = postion;
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            hallbgView.setVisibility(View.VISIBLE);
            groupPage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown again with no category list yet retries the load behind the busy
        // dialog.
        if (hidden == false && list == null) {
            define.showBackgroundDialog(new Runnable() {
                @Override
                public void run() {
                    help.getFavshopcate(helpHandler, null);
                }
            });
        }
    }
}
