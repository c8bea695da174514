/*
 * Lists the shops the user follows, built on ShopListFragment. onCreateView wraps the parent's
 * list view inside a follow-shops layout, and onActivityCreated wires the header and starts the
 * first load. onRefresh creates the FavshoplistHetHelp helper on first use and requests the list
 * with helpHandler as the callback. The handler ends the refresh, stops the background dialog and,
 * on success, replaces the list contents. share builds its message and link from the loaded list,
 * so it does nothing until the list has data. getData is left empty, so loading always goes
 * through onRefresh.
 */
package com.lanrilix.shop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dd.ly.R;
import com.fenvatix.net.NetResponseHelp.FavshoplistHetHelp;
import com.fenvatix.net.NetResponseHelp.baseNetResponseHelp;
import com.fenvatix.net.RequstManagerWrapper.RequstManagerWraper;
import com.fenvatix.shop.shopItemData;
import com.fenvatix.shop.shopsListData;
import com.fenvatix.socialShare.SocialShareWindow;
import com.lanrilix.common.CyptoUtils;
import com.lanrilix.common.Setting;
import com.lanrilix.otherpage.CommFragmentActivity;

public class FollowShopFragment extends ShopListFragment {
    public final String TAG = "com.lanrilix.shop.FollowShopFragment";
    private View rootView;

    public static FollowShopFragment newInstance() {
        FollowShopFragment fragment = new FollowShopFragment();
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fh20_follow_shops_layout,container,false);
        ViewGroup container2 = (ViewGroup) rootView.findViewById(R.id.fh_page_follow_content);
        // The parent builds its list view against container2, and it is added to container2 here
        // by hand.
        View view = super.onCreateView(inflater, container2, savedInstanceState);
        container2.addView(view);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setBackgroundResource(R.drawable.background);

        setRefreshListener1();
        initView();
        // First load, after initView has wired the header views.
        onRefresh();
    }
    private void initView(){
        final View back = rootView.findViewById(R.id.fh_page_back);
        final View fh_page_title_right = rootView.findViewById(R.id.fh_page_title_right);
        final TextView fh_follow_shop_login = (TextView) rootView.findViewById(R.id.fh_follow_shop_login);

        View fh_follow_shop_share = rootView.findViewById(R.id.fh_follow_shop_share);

        // A non-empty stored uniqid is decoded and shown through the nickname format string. An
        // empty one leaves the login label clickable.
        String uniqid = Setting.getPreferences().getUniqid();



        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves four views, told apart by identity. Any view that is not
                // back, the title button or the login label falls through to share, and only the
                // share button is left to reach it.
                if(v == back){
                    activity.finish();
                }else if(v == fh_page_title_right){
                    CommFragmentActivity.showAddshop(activity);
                }else if(v == fh_follow_shop_login){
                    CommFragmentActivity.showLogin(activity);
                }else{
                    share();
                }
            }
        };





        if(!TextUtils.isEmpty(uniqid)){
            uniqid = CyptoUtils.decode(uniqid);
            String format = activity.getResources().getString(R.string.fh20_follow_shop_usernick);
            format = String.format(format,uniqid);
            fh_follow_shop_login.setText(format);
            // Clears any listener, so the label shows the name but does nothing when tapped.
            fh_follow_shop_login.setOnClickListener(null);
        }else{
            fh_follow_shop_login.setOnClickListener(click);
        }



        back.setOnClickListener(click);
        fh_page_title_right.setOnClickListener(click);
        fh_follow_shop_share.setOnClickListener(click);
    }


    private void share(){

        // Sharing is skipped when the list is missing or empty, since the link and text need at
        // least one shop.
        if(listdata == null || listdata.listData == null || listdata.listData.size() < 1){
            return;
        }

        String image = "http://www.sample-store.example/static/share_logo.png";
        String red = RequstManagerWraper.getShareShopsUrl();
        // Example: shops with ids 11 and 22 and titles A and B give the link base + "11,22" and
        // the text "一共2家,A,B".
        StringBuffer content = new StringBuffer("一共");
        content.append(listdata.listData.size());
        content.append("家,");
        shopItemData shopItemData = listdata.listData.get(0);
        // The first id is appended with no leading comma. The loop puts a comma before each later
        // id and title.
        red += shopItemData.shop_id;
        content.append(shopItemData.shop_title) ;
        for(int i=1;i<listdata.listData.size();i++){
            shopItemData shopItemData1 = listdata.listData.get(i);
            red += ","+shopItemData1.shop_id;
            content.append(",");
            content.append(shopItemData1.shop_title);
        }
        SocialShareWindow.show(activity,content.toString(),image,red,"我喜欢的几家网店");
    }

    @Override
    protected void getData() {

    }

    @Override
    public void onRefresh() {
        if(help == null){
            // Created once and kept in the inherited help field for later refreshes.
            help =  new FavshoplistHetHelp(activity) ;
        }
        // The loading page is shown only when the list is empty, so a pull-to-refresh keeps the
        // existing rows visible.
        if(!haveData()){
            showContentLoadingPage();
        }
        help.getMyshoplist(helpHandler,null);
    }
    /**
     * 确定在调用requst之前请调用showContentLoadingPage
     */
    private Handler helpHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // These two steps run for every reply, success or not, so the refresh spinner and
            // background dialog always end.
            onRefreshComplete();
            define.stopBackground();
            baseNetResponseHelp.ResponseWrapData data = (baseNetResponseHelp.ResponseWrapData)msg.obj;
            // iMessage_WhatOk replaces the list with the returned shopsListData. iMessage_WhatErr shows
            // the returned string on the empty page. Any other code only ends the refresh.
            switch (msg.arg2){
                case baseNetResponseHelp.iMessage_WhatOk:
                    // Clearing first makes each successful reply replace the list instead of
                    // appending to it.
                    clearData();
                    updataList((shopsListData)data.responseData);
                    break;
                case baseNetResponseHelp.iMessage_WhatErr:
                    showNullContentPage((String)data.responseData);
                    break;
            }
        }
    };
}
