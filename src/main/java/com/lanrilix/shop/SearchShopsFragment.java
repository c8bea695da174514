/*
 * Searches shops by keyword, optional tag and sort mode, on top of ShopListFragment. The arguments
 * tag_id, searchhint and key are read in onCreate, and initView pre-fills the search box and wires
 * the header and sort switcher. onRefresh rebuilds the SearchShopRequst from the box text, tag_id
 * and the current sort, sets it to page 1 and calls getData. getData moves itself onto the main
 * thread, creates the helper on first use, hands the request to the parent through
 * setRequstListData and sends it. helpHandler clears the list for page 1 and then refreshes the
 * sort group and the list. Tapping the sort header or submitting a keyword re-runs onRefresh
 * behind the background dialog.
 */
package com.lanrilix.shop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dd.ly.R;
import com.fenvatix.net.NetResponseHelp.FavshoplistHetHelp;
import com.fenvatix.net.NetResponseHelp.baseNetResponseHelp;
import com.fenvatix.shop.shopsListData;
import com.fenvatix.tools.utils.AppTools;
import com.lanrilix.otherpage.CommFragmentActivity;

public class SearchShopsFragment extends ShopListFragment {
    public final String TAG = "com.lanrilix.goodsListFragment.SearchGoodsFragment";

    /**
     * Matched by index with sortText, and sortid picks one entry from each.
     */
    private static String[] sortPromptText = new String[]{
            "按相关度排序","按关注度排序","按信用度排序","按总销售数排序"
    };
    /**
     * The sort value sent for each prompt. Index 0 sends an empty sort with the relevance prompt.
     */
    private static String[] sortText = new String[]{
            "","like","grade","sale"
    };

    private View rootView;
    private EditText fh20_layout_search_shops;
    private TextSwitcher mHeadSortSwitcher;

    private String tag_id;
    private String key;
    private String searchhint;
    /**
     * The values go into the arguments Bundle, so onCreate can read them back when the fragment is
     * recreated.
     */
    public static SearchShopsFragment newInstance(String tag_id,String searchhint,String key) {
        SearchShopsFragment fragment = new SearchShopsFragment();
        Bundle bun = new Bundle();
        bun.putString("tag_id",tag_id);
        bun.putString("searchhint",searchhint);
        bun.putString("key",key);
        fragment.setArguments(bun);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bun = getArguments();
        // With no arguments, tag_id, searchhint and key all stay null.
        if(bun != null){
            tag_id = bun.getString("tag_id");
            searchhint = bun.getString("searchhint");
            key = bun.getString("key");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fh20_search_shops_layout,container,false);
        ViewGroup container2 = (ViewGroup) rootView.findViewById(R.id.fh_page_search_content);
        View view = super.onCreateView(inflater, container2, savedInstanceState);
        container2.addView(view);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setBackgroundResource(R.drawable.background);
        initView();
        onRefresh();
    }



    private void initView(){
        View fh_page_title_right = rootView.findViewById(R.id.fh_page_title_right);
        fh_page_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommFragmentActivity.showH5(activity,"http://www.sample-store.example/new/searchhelp",null);
            }
        });

        rootView.findViewById(R.id.fh_page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        initSortTextSwitcher();
        fh20_layout_search_shops = (EditText) rootView.findViewById(R.id.fh20_layout_search_shop);
        // The passed keyword only pre-fills the box and the field is then cleared. Every search
        // reads its keyword from the box in onRefresh.
        fh20_layout_search_shops.setText(key);
        key = null;
        // The hint is replaced only when non-empty, otherwise the layout's own hint stays.
        if (!TextUtils.isEmpty(searchhint)) {
            fh20_layout_search_shops.setHint(searchhint);
        }
        fh20_layout_search_shops.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // This local key hides the field of the same name.
                    String key = fh20_layout_search_shops.getText().toString().trim();
                    if (TextUtils.isEmpty(key)) {
                        AppTools.shake(fh20_layout_search_shops);
                        activity.showToast(R.string.fh20_search_hint);
                    } else {
                        search(key);
                    }
                }
                return false;
            }
        });
    }

    private void initSortTextSwitcher(){
        View fh_sort_goods_switcher = rootView.findViewById(R.id.fh_sort_goods_switcher);
        mHeadSortSwitcher = (TextSwitcher) fh_sort_goods_switcher.findViewById(R.id.favshoplist_sort_textSwitcher);
        mHeadSortSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {

                // Called by the TextSwitcher to build the text views it swaps between, each
                // centred at size 13 in the accent color.
                TextView t = new TextView(activity);
                t.setGravity(android.view.Gravity.CENTER);
                t.setTextSize(13);
                t.setTextColor(getResources().getColor(R.color.fh_d9526b_color));
                return t;
            }
        });
        Animation in = AnimationUtils.loadAnimation(activity,R.anim.slide_in_from_bottom);
        Animation out = AnimationUtils.loadAnimation(activity,R.anim.slide_out_to_top);
        mHeadSortSwitcher.setInAnimation(in);
        mHeadSortSwitcher.setOutAnimation(out);
        // sortid is still 0 here, so the first prompt is the relevance sort.
        mHeadSortSwitcher.setText(sortPromptText[sortid]);
        fh_sort_goods_switcher.setOnClickListener(SortViewClick(mHeadSortSwitcher));
    }

    private int sortid = 0;
    private View.OnClickListener SortViewClick(final View view){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 此处3为只更换前面3种排序模式
                 */
                sortid = (++sortid)%3;
                // Example: sortid 2 becomes 3, and 3 % 3 gives 0, so index 3 is never reached by
                // this click.
                mHeadSortSwitcher.setText(sortPromptText[sortid]);
                // The refresh runs inside the background dialog's Runnable, and helpHandler stops
                // that dialog when the reply arrives.
                define.showBackgroundDialog(new Runnable() {
                    @Override
                    public void run() {
                        onRefresh();
                    }
                });
            }
        };
    }

    /**
     * A null reply or null listData shows the no-content page and leaves the sort group as it was.
     */
    private void updataSortGroup(shopsListData lists){
        if(lists != null && lists.listData != null){
            View fh_sort_group = rootView.findViewById(R.id.fh_sort_group);
            // An empty info_message hides the sort group; a non-empty one shows it as the count text.
            // The list is updated either way.
            if(TextUtils.isEmpty(lists.info_message)){
                fh_sort_group.setVisibility(View.GONE);
            }else{
                fh_sort_group.setVisibility(View.VISIBLE);
                TextView fh_sort_shops_nums  = (TextView) rootView.findViewById(R.id.fh_sort_shops_nums);
                fh_sort_shops_nums.setText(lists.info_message);
            }
            updataList(lists);
        }else{
            showNoContent();
        }
    }
    private void search(String key){
        // The keyboard is hidden before the background dialog and the search start.
        AppTools.hiddenKeyBoard(activity);
        define.showBackgroundDialog(new Runnable() {
            @Override
            public void run() {
                if(requst == null){
                    requst = new FavshoplistHetHelp.SearchShopRequst();
                }
                // onRefresh reads the keyword from the search box again to build the request.
                onRefresh();
            }
        });
    }

    private FavshoplistHetHelp.SearchShopRequst requst;
    @Override
    protected void getData() {
        // When called off the main thread, for example from a dialog Runnable, getData posts
        // itself through helpHandler and returns. The view work below only runs on the main
        // thread.
        if(Thread.currentThread() != Looper.getMainLooper().getThread()) {
            helpHandler.post(new Runnable() {
                @Override
                public void run() {
                    getData();
                }
            });
            return;
        }
        if(help == null){
            help =  new FavshoplistHetHelp(activity) ;
        }
        //此处设置listdata
        setRequstListData(requst);
        if(!haveData()){
            showContentLoadingPage();
        }
        // requst must be set before this call. onRefresh and search both create it if it is
        // missing.
        help.getSearchShop(helpHandler,requst.key,requst);
    }
    @Override
    public void onRefresh() {
        if(requst == null){
            requst = new FavshoplistHetHelp.SearchShopRequst();
        }
        requst.key =  fh20_layout_search_shops.getText().toString().trim();
        requst.tag_id = tag_id;
        requst.sort = sortText[sortid];
        // Every refresh restarts at page 1. helpHandler clears the list only for page 1, so later
        // pages append.
        requst.pageNum = 1;
        getData();
    }

    /**
     * 确定在调用requst之前请调用showContentLoadingPage
     */
    private Handler helpHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            onRefreshComplete();
            // Ends the background dialog started by a sort click or a search, along with the
            // refresh.
            define.stopBackground();
            baseNetResponseHelp.ResponseWrapData data = (baseNetResponseHelp.ResponseWrapData)msg.obj;
            switch (msg.arg2){
                case baseNetResponseHelp.iMessage_WhatOk:
                    if(requst.pageNum == 1){
                        clearData();
                    }
                    updataSortGroup((shopsListData)data.responseData);
                    break;
                case baseNetResponseHelp.iMessage_WhatErr:
                    showNullContentPage((String)data.responseData);
                    break;
            }
        }
    };

}
