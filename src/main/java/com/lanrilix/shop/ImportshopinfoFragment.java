/*
 * Imports shop info with a stored cookie, on top of ShopListFragment. If no cookie is stored,
 * onActivityCreated opens the login page instead of loading. onActivityResult treats result code
 * 200 as success: it stores the returned cookie, sets findCookie and refreshes. Any other result
 * finishes the activity. onRefresh goes through getData, which shows the loading page when the
 * list is empty and sends the cookie to help.getImportshopinfo. helpHandler then shows the list
 * and toggles the status text, or reopens the login page when nothing usable came back.
 */
package com.lanrilix.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dd.ly.R;
import com.fenvatix.net.NetResponseHelp.baseNetResponseHelp;
import com.fenvatix.shop.shopsListData;
import com.lanrilix.common.Setting;
import com.lanrilix.main.RootViewManager;
import com.lanrilix.otherpage.CommFragmentActivity;

/**
 * 导入淘宝店铺信息
 *
 */
public class ImportshopinfoFragment extends ShopListFragment {
    public final String TAG = "com.lanrilix.shop.ImportshopinfoFragment";
    private RootViewManager rootManager;
    private View rootView;
    /**
     * Read from preferences in onActivityCreated and replaced by the cookie a login returns.
     */
    private String cookie;
    /**
     * Set once a login has returned a cookie. After that, a success reply always shows the list,
     * even one with no data, instead of reopening the login page.
     */
    private boolean findCookie;
    public static ImportshopinfoFragment newInstance() {
        ImportshopinfoFragment fragment = new ImportshopinfoFragment();
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootManager = RootViewManager.getRootViewManager(activity, inflater, container);
        rootView = inflater.inflate(R.layout.fh_import_shops_layout, rootManager.getContentGroup(),false);
        ViewGroup container2 = (ViewGroup) rootView.findViewById(R.id.fh_page_import_content);
        View view = super.onCreateView(inflater, container2, savedInstanceState);
        container2.addView(view);
        rootManager.setContentView(rootView);
        return rootManager.getRootView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setBackgroundResource(R.drawable.background);

        cookie = Setting.getPreferences().getCookie();
        rootManager.setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        rootManager.setTitleStr(R.string.fh20_importshopinfo);
        setRefreshListener1();
        if(TextUtils.isEmpty(cookie)){
            // The login result returns through onActivityResult, which only accepts result code
            // 200.
            CommFragmentActivity.showTbaoLogin(activity,100,200);
        }else{
            onRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than 200, cancel included, closes the activity.
        if(resultCode == 200){
            cookie = data.getStringExtra("cookie");
            // An empty returned cookie is neither stored nor used, and the page is left as it is.
            if(!TextUtils.isEmpty(cookie)){
                Setting.getPreferences().setCookie(cookie);
                findCookie = true;
                onRefresh();
            }
        }else{
            activity.finish();
        }
    }

    private View fh_import_shop_status;
    /**
     * The status view is looked up once and cached in the field. true shows it and false removes
     * it from the layout.
     */
    private void show_txt_status(boolean status) {
        if(fh_import_shop_status == null){
            fh_import_shop_status = rootView.findViewById(R.id.fh_import_shop_status);
        }
        if(status){
            fh_import_shop_status.setVisibility(View.VISIBLE);
        }else{
            fh_import_shop_status.setVisibility(View.GONE);
        }
    }


    @Override
    protected void getData() {
        if(!haveData()){
            showContentLoadingPage();
        }
        help.getImportshopinfo(helpHandler,null,cookie);
    }
    @Override
    public void onRefresh() {
        // Refresh and first load share the same path.
        getData();
    }

    /**
     * 确定在调用requst之前请调用showContentLoadingPage
     */
    private Handler helpHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            onRefreshComplete();
            baseNetResponseHelp.ResponseWrapData data = (baseNetResponseHelp.ResponseWrapData)msg.obj;
            switch (msg.arg2){
                case baseNetResponseHelp.iMessage_WhatOk:
                    shopsListData lists = (shopsListData) data.responseData;
                    // && binds tighter than ||, so this is (lists and listData both non-null) or
                    // findCookie. Example: a null lists with findCookie true still reaches
                    // updataList(null), and the status view is hidden.
                    if(lists != null && lists.listData != null || findCookie){
                        updataList((shopsListData)data.responseData);
                        if(lists != null && lists.show_txt_status){
                            show_txt_status(true);
                        }else{
                            show_txt_status(false);
                        }
                    }else{
                        // The login result comes back through onActivityResult, which refreshes
                        // again when a cookie is returned.
                        showNoContent();
                        CommFragmentActivity.showTbaoLogin(activity,100,200);
                    }
                    break;
                case baseNetResponseHelp.iMessage_WhatErr:
                    showNullContentPage((String) data.responseData);
                    break;
            }
        }
    };
}
