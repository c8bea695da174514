/*
 * Shows a paged goods list from GoodsListFragment inside its own layout, fetched through
 * FavshoplistHetHelp with a single reused requstListData. onRefresh resets that request to page 1
 * and calls getData, which shows a loading page when empty and sends the request. helpHandler
 * clears old rows when page 1 was asked for, adds the returned goods and sets the header text, or
 * shows the error text. A broadcast on action while resumed, or the application's favorite-refresh
 * flag on resume, also triggers a refresh, and onReleaseSource unregisters the receiver.
 */
package com.lanrilix.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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

public class ExpFragment extends GoodsListFragment {

    public final static String TAG = ExpFragment.class.getName();

    private TextView textView;
    private FavshoplistHetHelp help;
    private baseNetResponseHelp.requstListData requst;
    private CommandDefine define;
    private String type;
    private BroadcastReceiver receiver;
    /**
     * A broadcast with this action reloads the list, but only while this page is resumed.
     */
    public final static String action = "com.lanrilix.main.ExpFragmentrefresh";

    public static ExpFragment newInstance() {
        ExpFragment fragment = new ExpFragment();
        return fragment;
    }

    public ExpFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bun = getArguments();
        // Without arguments onCreate returns here, so define stays null and no receiver is
        // registered; onReleaseSource's null check covers that case.
        if (bun == null) {
            return;
        }
        define = CommandDefine.getInstance(activity);
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        // The receiver is registered on the host activity and assigned in the same expression, so
        // onReleaseSource can unregister it.
        activity.registerReceiver(receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts that arrive after destroy or while not resumed are dropped, not
                // deferred.
                if (isDestroy() || !ExpFragment.this.isResumed()) {
                    return;
                }
                if (!TextUtils.equals(intent.getAction(), action)) {
                    return;
                }
                onRefresh();
            }
        }, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fh20_main_mygoodslist, container, false);
        ViewGroup container1 = (ViewGroup) rootView.findViewById(R.id.goods_pager);
        textView = (TextView) rootView.findViewById(R.id.fh_cates_group_text);
        View back = rootView.findViewById(R.id.fh_page_back);
        back.setOnClickListener(getNewClick());
        // The back view has a listener that finishes the activity, but while INVISIBLE it cannot
        // be tapped.
        back.setVisibility(View.INVISIBLE);
        View view = super.onCreateView(inflater, container1, savedInstanceState);
        container1.addView(view);
        return rootView;
    }

    public View.OnClickListener getNewClick() {
        View.OnClickListener click = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.finish();
            }
        };
        return click;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setBackgroundResource(0);
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset before reloading, so each raised flag causes one reload; clearData
        // empties the rows so getData shows the loading page.
        if (MyApplication.getApplication().getFavoriteRefresh()) {
            MyApplication.getApplication().resetFavoriteRefresh();
            clearData();
            onRefresh();
        }
    }

    @Override
    protected void getData() {
        if (help == null) {
            help = new FavshoplistHetHelp(activity);
        }
        // The shared requst is handed to the base class before each request.
        setRequstListData(requst);
        if (!haveData()) {
            showContentLoadingPage();
        }
        help.getMyNewgoodslist(helpHandler, null, requst);
    }

    @Override
    public void onReleaseSource() {
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
    }

    private android.os.Handler helpHandler = new android.os.Handler() {
        public void handleMessage(android.os.Message msg) {
            onRefreshComplete();
            baseNetResponseHelp.ResponseWrapData response = (baseNetResponseHelp.ResponseWrapData) msg.obj;
            switch (msg.arg2) {
                case baseNetResponseHelp.iMessage_WhatOk:
                    // Page 1 replaces the rows and later pages append; after onRefresh sets
                    // pageNum to 1, existing goods are cleared before the reply's goods are added.
                    if (requst.pageNum == 1) {
                        clearData();
                    }
                    updataListgGoodsNew((goodListDataNew) response.responseData, "1");
                    textView.setText("无聊闲逛");
                    break;
                case baseNetResponseHelp.iMessage_WhatErr:
                    showNullContentPage((String) response.responseData);
                    break;
                default:
                    break;
            }
        };
    };

    @Override
    public void onRefresh() {
        // The request object is created on the first refresh and then kept; only pageNum is reset
        // here, and its other fields carry over.
        if (requst == null) {
            requst = new baseNetResponseHelp.requstListData();
        }
        requst.pageNum = 1;
        getData();
    }

}
