/*
 * Shows a single page of categories in an FmBaseListFragment list nested inside this fragment's
 * own layout. onRefresh requests the catalogue through FavshoplistHetHelp. helpHandler ends the
 * refresh and either passes the CatesList rows to setListData through updataList or shows an empty
 * page with the error text. Each row is a CatesHolder that renders either a section title or a
 * group of category cells from CatesLinearLayout, and tapping a cell opens the page for the
 * cateItemData stored as its tag. requestNextPage returns false, so no further pages are
 * requested.
 */
package com.lanrilix.main;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd.ly.R;
import com.fenvatix.cates.CateItemDatas;
import com.fenvatix.cates.CatesList;
import com.fenvatix.cates.cateItemData;
import com.fenvatix.net.NetResponseHelp.FavshoplistHetHelp;
import com.fenvatix.net.NetResponseHelp.baseNetResponseHelp;
import com.fenvatix.tools.utillsTools.ChangePageTools;
import com.fenvatix.tools.utillsTools.CommandDefine;
import com.fenvatix.tools.utils.DisplayUtil;
import com.fenvatix.ui.MyView.CatesLinearLayout;
import com.module.baseListFragment.BaseListItmeHolder;
import com.module.baseListFragment.FmBaseListFragment;

import java.util.ArrayList;

public class CatelistFragment extends FmBaseListFragment {

    public final String TAG = CatelistFragment.class.getName();

    private View rootView;

    private Button backbt;
    private TextView title;
    private Button rightbt;
    /**
     * Created on the first onRefresh rather than in onCreate.
     */
    private FavshoplistHetHelp help;
    private CommandDefine define;

    public static CatelistFragment newInstance() {
        CatelistFragment fragment = new CatelistFragment();
        return fragment;
    }

    public CatelistFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        define = CommandDefine.getInstance(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fh20_main_cateslist, container, false);
        // The base list view is built against the cates_pager group and added to it by hand, so
        // the fragment returns its own layout with the list nested inside.
        ViewGroup container1 = (ViewGroup) rootView.findViewById(R.id.cates_pager);
        View view = super.onCreateView(inflater, container1, savedInstanceState);
        container1.addView(view);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first load; setting the refresh listener, the padding and the title-bar
        // tweaks follows.
        onRefresh();
        setBackgroundResource(0);
        setRefreshListener1();
        // Ten dp are converted to pixels and used as the list's bottom padding.
        int pading = DisplayUtil.dip2px(10, activity);
        getCurrListView().setPadding(0, 0, 0, pading);
        backbt = (Button) rootView.findViewById(R.id.btn_left);
        // INVISIBLE rather than GONE keeps the side buttons' space, so the title does not shift
        // although neither button is shown.
        backbt.setVisibility(View.INVISIBLE);
        title = (TextView) rootView.findViewById(R.id.tvTitle);
        rightbt = (Button) rootView.findViewById(R.id.btn_right);
        rightbt.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides other pages first; a null list or a null listData both end at the empty page, while a
     * non-null empty listData is still handed to setListData.
     */
    protected void updataList(CatesList list) {
        hideOtherPage();
        if (list == null) {
            showNoContent();
            return;
        }
        if (list.listData == null) {
            showNoContent();
            return;
        }
        setListData(list.listData);
    }

    /**
     * Builds a new listener on each call, and setCateItem calls it once per cell; taps on views
     * whose tag is not a cateItemData do nothing.
     */
    public View.OnClickListener getItemClick() {
        View.OnClickListener click = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!(v.getTag() instanceof cateItemData)) {
                    return;
                }
                cateItemData cate = (cateItemData) v.getTag();
                ChangePageTools.gotoCateNewPage(cate, activity);
            }
        };
        return click;
    }

    @Override
    public void onReleaseSource() {
    }

    @Override
    public void onRefresh() {
        if (help == null) {
            help = new FavshoplistHetHelp(activity);
        }
        // The loading page appears only when the list holds no data, so a pull refresh over
        // existing rows keeps them visible.
        if (!haveData()) {
            showContentLoadingPage();
        }
        help.getCatelists(helpHandler, null);
    }

    @Override
    public void onItemClick(View parent, View view, int position, long id) {
    }

    private Handler helpHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Every reply ends the dialog and the pull-refresh state before the code is checked;
            // iMessage_WhatOk carries a CatesList, iMessage_WhatErr an error string.
            define.stopBackground();
            onRefreshComplete();
            baseNetResponseHelp.ResponseWrapData response = (baseNetResponseHelp.ResponseWrapData) msg.obj;
            switch (msg.arg2) {
                case baseNetResponseHelp.iMessage_WhatOk:
                    CatesList list = (CatesList) response.responseData;
                    updataList(list);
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
    public BaseListItmeHolder createNewHolder() {
        return new CatesHolder();
    }

    @Override
    public boolean requestNextPage() {
        return false;
    }

    /**
     * One holder per row view: its fields point into that row, and cates keeps the number of cells
     * the last setCates filled, which getImageResid reads.
     */
    class CatesHolder extends BaseListItmeHolder<CateItemDatas> {

        private TextView fh_shop_title;
        private View fh_shop_title_group;
        private CatesLinearLayout fh_cates_group;
        private int cates;

        @Override
        public View getHolderView(ViewGroup rootView, int positon) {
            ViewGroup root = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.fh_cates_item, rootView,
                    false);
            initView(root);
            return root;
        }

        private void initView(View rootView) {
            fh_shop_title_group = rootView.findViewById(R.id.fh_shop_title_group);
            fh_shop_title = (TextView) fh_shop_title_group.findViewById(R.id.fh_shop_title);
            fh_cates_group = (CatesLinearLayout) rootView.findViewById(R.id.fh_cates_group);
        }

        @Override
        public void setHolderWithDataAndEvent(CateItemDatas data, int position, View view) {
            // Both parts are hidden first because a reused row may have shown the other kind; then
            // exactly one is made visible.
            fh_shop_title_group.setVisibility(View.GONE);
            fh_cates_group.setVisibility(View.GONE);
            if ((data.iscateName)) {
                fh_shop_title_group.setVisibility(View.VISIBLE);
                fh_shop_title.setText(data.showCateName);
                fh_shop_title.setTextColor(getResources().getColor(R.color.white));
            } else {
                setCates(data);
            }
        }

        private void setCates(CateItemDatas data) {
            fh_cates_group.setVisibility(View.VISIBLE);
            cates = data.cates.size();
            // Shows and binds cell i for each of the first data.cates.size() cells, so getViews()
            // must have at least that many entries; cells past that count are hidden only through
            // getImageResid.
            for (int i = 0; i < cates; i++) {// 设置图片单元
                fh_cates_group.getViews()[i].setVisibility(View.VISIBLE);
                setCateItem(data.cates.get(i), fh_cates_group.getViews()[i]);
            }
        }

        private void setCateItem(cateItemData item, View view) {
            // The listener and the tag set below let getItemClick read the item back from the
            // tapped cell.
            view.setOnClickListener(getItemClick());
            TextView fh_cate_img_title = (TextView) view.findViewById(R.id.fh_cate_img_title);
            view.setTag(item);
            ArrayList<ImageView> imgview = fh_cates_group.getImages();
            clearImage();//清除原有的imgview缓存序列
            setImageViewList(imgview);
            // An empty title leaves the cell's text view as it was.
            if (!TextUtils.isEmpty(item.title)) {
                fh_cate_img_title.setTextColor(Color.BLACK);
                fh_cate_img_title.setText(item.title);
            }
        }

        @Override
        public int getImageResid(int index) {
            // Indices past the last filled cell hide that cell and return -1; others return 0.
            // Example: with cates = 3, index 3 hides cell 3 and returns -1, while index 2 returns
            // 0.
            if (index > cates - 1) {
                fh_cates_group.getViews()[index].setVisibility(View.GONE);
                return -1;
            }
            return 0;
        }
    }

}
