/*
 * Shows a paged goods list for one tag, loaded through FavshoplistHetHelp.getMygoodslist, and a
 * header with a back button and a count. Every reload goes through onRefresh, which resets the
 * shared request to page 1 and calls getData. Replies come back on helpHandler, which stops the
 * busy indicator, then fills the list or shows an empty page. A reload is started when the
 * activity is created, on resume when the application-wide favourite-refresh flag is set, and by a
 * broadcast of action while resumed. onReleaseSource unregisters that broadcast receiver.
 */
package com.lanrilix.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dd.ly.R;
import com.fenvatix.app.baseStruct.MyApplication;
import com.fenvatix.goods.goodListDataNew;
import com.fenvatix.net.NetResponseHelp.FavshoplistHetHelp;
import com.fenvatix.net.NetResponseHelp.baseNetResponseHelp;
import com.fenvatix.tools.utillsTools.CommandDefine;
import com.lanrilix.goodsFragment.GoodsListFragment;

/**
 * 商品的fragment
 */
public class FavoritesFragment extends GoodsListFragment {

    public static final String TAG = FavoritesFragment.class.getName();
    /**
     * Broadcasts with this action reload the list only while this fragment is resumed and not
     * destroyed. The receiver exists only when the fragment was built with arguments.
     */
    public static final String action = FavoritesFragment.class.getName() + "refresh";
    private FavshoplistHetHelp help;
    private CommandDefine define;
    /**
     * Created on the first onRefresh and reused afterwards. getData passes it on without a null
     * check, so onRefresh must run before any getData call.
     */
    private baseNetResponseHelp.requstListData requst;
    /**
     * The iMessage_WhatOk branch carries a goodListDataNew and the iMessage_WhatErr branch a
     * message string. The busy indicator and pull-to-refresh state are ended first, whichever
     * branch runs.
     */
    private Handler helpHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            define.stopBackground();
            onRefreshComplete();
            baseNetResponseHelp.ResponseWrapData response = (baseNetResponseHelp.ResponseWrapData) msg.obj;
            switch (msg.arg2) {
                case baseNetResponseHelp.iMessage_WhatOk:
                    // A page-1 reply comes from a fresh refresh, so the old rows are dropped
                    // rather than kept under the new ones.
                    if (requst.pageNum == 1) clearData();
                    updataListgGoodsNew((goodListDataNew) response.responseData, fine);
                    // The header text view shows the shop count carried in the same reply.
                    textView.setText(((goodListDataNew) response.responseData).shop_num);
                    break;
                case baseNetResponseHelp.iMessage_WhatErr:
                    showNullContentPage((String) response.responseData);
                    break;
            }
        }

    };
    /**
     * These defaults apply only to newInstance(). The four-argument newInstance overwrites all
     * four in onCreate, with null for any null argument.
     */
    private String tag_id = "363";
    private String fine = "1";
    private String tagid = "";
    private String key = "";
    private TextView textView;
    private String type;
    private BroadcastReceiver receiver;

    public FavoritesFragment() {
    }

    public static FavoritesFragment newInstance() {
        FavoritesFragment fragment = new FavoritesFragment();
        return fragment;
    }

    /**
     * Only this factory sets arguments, so only fragments built here register the refresh receiver
     * in onCreate.
     */
    public static FavoritesFragment newInstance(String tag_id, String fine, String tagid, String key) {
        FavoritesFragment fragment = new FavoritesFragment();
        Bundle bun = new Bundle();
        bun.putString("tag_id", tag_id);
        bun.putString("fine", fine);
        bun.putString("tagid", tagid);
        bun.putString("key", key);
        fragment.setArguments(bun);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bun = getArguments();
        // Fetched outside the bundle check because helpHandler calls define.stopBackground on
        // every reply.
        define = CommandDefine.getInstance(activity);
        if (bun != null) {
            this.tag_id = bun.getString("tag_id");
            this.fine = bun.getString("fine");
            this.tagid = bun.getString("tagid");
            this.key = bun.getString("key");

            IntentFilter filter = new IntentFilter();
            filter.addAction(action);
            // The receiver is kept in a field so onReleaseSource can unregister it. The null check
            // there covers fragments built without arguments.
            activity.registerReceiver(receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (!isDestroy() && isResumed() && TextUtils.equals(intent.getAction(), action)) {
                        onRefresh();
                    }
                }
            }, filter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fh20_main_mygoodslist, container, false);
        ViewGroup goodsContainer = (ViewGroup) rootView.findViewById(R.id.goods_pager);
        textView = (TextView) rootView.findViewById(R.id.fh_cates_group_text);
        View back = rootView.findViewById(R.id.fh_page_back);
        back.setOnClickListener(getNewClick());
        // The base list view is inflated into the goods_pager container of this layout, so the
        // header stays above the list.
        View view = super.onCreateView(inflater, goodsContainer, savedInstanceState);
        goodsContainer.addView(view);
        return rootView;
    }

    public View.OnClickListener getNewClick() {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes the whole host activity, not only this fragment.
                activity.finish();
            }
        };
        return click;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setBackgroundResource(0);
        // First load, done once the host activity exists.
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MyApplication.getApplication().getFavoriteRefresh()) {
            // The flag is reset before reloading, so one request to refresh causes one reload.
            MyApplication.getApplication().resetFavoriteRefresh();
            // Old rows are cleared at once instead of waiting for the page-1 reply.
            clearData();
            onRefresh();
        }
    }

    @Override
    public void onReleaseSource() {
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onRefresh() {
        if (requst == null) {
            requst = new baseNetResponseHelp.requstListData();
        }
        // Every refresh restarts from the first page.
        requst.pageNum = 1;
        getData();
    }

    @Override
    protected void getData() {
        if (help == null) {
            help = new FavshoplistHetHelp(this.activity);
        }
        setRequstListData(requst);
        // The full loading page is shown only when no rows are displayed, so an existing list
        // stays visible during a reload.
        if (!haveData()) {
            showContentLoadingPage();
        }
        // The reply is delivered to helpHandler, with tag_id choosing which goods are listed.
        help.getMygoodslist(helpHandler, null, requst, tag_id);
    }

}
