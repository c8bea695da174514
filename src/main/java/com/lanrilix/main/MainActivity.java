/*
 * Home screen that hosts a tab bar fragment and three tab fragments, switched by show and hide in
 * one container. The fragments are tagged "index=0" to "index=2", and ExpFragment,
 * CatelistFragment and MoreFragment fill those slots. onCreate enables push, passes the device
 * token to the server helper, wires tab choices to getFragment, and routes the launch intent.
 * Later intents go through onNewIntent to the same router, treatIntent. It opens a tab, shop or
 * goods page from push extras or from a "haodianhui" link. Back presses leave only when checkExit
 * agrees.
 */
package com.lanrilix.main;

import android.content.Context;
import android.content.Intent;
import android.mysupport.v4.app.FragmentManager;
import android.mysupport.v4.app.FragmentTransaction;
import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;
import android.text.TextUtils;

import com.dd.ly.R;
import com.fenvatix.app.baseFragment.MyFragment;
import com.fenvatix.net.NetResponseHelp.FavshoplistHetHelp;
import com.fenvatix.tools.utils.AppTools;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.update.UmengUpdateAgent;
import com.lanrilix.common.CRequest;
import com.lanrilix.otherpage.CommFragmentActivity;

import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

/**
 * 主页
 */
public class MainActivity extends MyFragmentActivity {
    public final String TAG = MainActivity.class.getName();
    private MyFragment fragmentCatelist;
    private MyFragment fragmentHall;
    private MyFragment fragmentMore;
    private TabsFragment tab;
    private FavshoplistHetHelp help;
    public static void show(Context context){
        Intent intent = getIntent(context);
        context.startActivity(intent);
    }

    /**
     * NEW_TASK lets callers without an activity context start it. CLEAR_TOP removes any activities
     * above an existing instance of this one.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }


    @Override
    public void onReleaseSource() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        treatIntent(intent);
    }

    private void treatIntent(Intent intent) {
        // Intents without the "haodianhui" scheme are read as push payloads, but only when they
        // carry extras. Otherwise nothing happens.
        if (!TextUtils.equals("haodianhui", intent.getScheme())) {
            Bundle bun = intent.getExtras();
            if (bun != null) {// 如果是点击推送消息进入的页面
                MobclickAgent.onEvent(this, "MSG_GOODS_CLICK");
                Set<String> keySet = bun.keySet();
                Hashtable<String, String> valuses = new Hashtable<String, String>();
                for (String key : keySet) {
                    String value = bun.getString(key);
                    // An extra that is not a string reads as null and is left out.
                    if (value != null) valuses.put(key, value);
                }
                // Keys are checked in a fixed order: tab "plaza" opens tab 1, else a non-empty
                // shop_id opens that shop, else a non-empty goods_id opens that item.
                if (valuses.containsKey("tab")
                        && TextUtils.equals("plaza", valuses.get("tab"))) {
                    tab.changeTab(1);
                } else if (valuses.containsKey("shop_id")
                        && !TextUtils.isEmpty( valuses.get("shop_id"))) {
                    CommFragmentActivity.showShopInfo(this,
                          valuses.get("shop_id"),"");
                } else if (valuses.containsKey("goods_id")
                        && !TextUtils.isEmpty( valuses.get("goods_id"))) {
                    CommFragmentActivity.showGoodInfo(this,
                            (String) valuses.get("goods_id"));
                }
                // Push handling ends here, so the link branch below never runs for these intents.
                return;
            }
        } else {
            // Only link intents reach this branch, and they are expected to carry a data string.
            String data = intent.getDataString();
            if (data.indexOf("haodianhui://") > -1) {
                data = data.substring(13).trim();
            }
            Map<String, String> mapRequest = CRequest.URLRequest(data);
            String m = mapRequest.get("m");
            // String.valueOf turns a missing m into "null", so the comparison cannot throw.
            if (String.valueOf(m).equals("goods")) {
                String id = mapRequest.get("id");
                CommFragmentActivity.showGoodInfo(this, id);
            }
            else if (String.valueOf(m).equals("share_shop")) {
                String ids = mapRequest.get("ids");
                // Decoding turns an encoded comma back into a real one. For example, "3%2C7"
                // becomes "3,7" and takes the followed-shops branch.
                if (ids != null) ids = URLDecoder.decode(ids);
                // A comma-separated ids list opens the followed-shops page, and a single id opens
                // that shop; a link without ids opens nothing.
                if (ids != null && ids.indexOf(",") > -1) {
                    CommFragmentActivity.showFolowshop(this);
                } else if (ids != null) {
                    CommFragmentActivity.showShopInfo(this, ids, "");
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTools.hiddenKeyBoard(this);
        setHomePage();
        setContentView(R.layout.fh20_main_tabs_fragment);

        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable();
        String device_token = UmengRegistrar.getRegistrationId(this);
        help = new FavshoplistHetHelp(this);
        // The token read just above is sent to putAndroidToken right after push is enabled.
        help.putAndroidToken(null, null, device_token);
        FragmentManager fm = getSupportFragmentManager();

        // The tab bar is declared in the layout, so this lookup only works after setContentView.
        tab = (TabsFragment) fm.findFragmentById(R.id.fh20_tabs_fragment);
        // Tab fragments that the fragment manager restored with a recreated activity are taken up again.
        fragmentHall = (MyFragment) fm.findFragmentByTag("index=0");
        fragmentCatelist = (MyFragment) fm.findFragmentByTag("index=1");
        fragmentMore = (MyFragment) fm.findFragmentByTag("index=2");
        tab.setTabChosenObserver(new TabsFragment.ITabObserver() {
            @Override
            public void onTabChosen(int index) {
                getFragment(index);
            }
        }, 0);

        // This is the activity's own launch intent, not the static getIntent(Context) factory.
        Intent intent = getIntent();
        if (intent != null) {
            treatIntent(intent);
        }

        /* 自动升级功能 */
        UmengUpdateAgent.setUpdateCheckConfig(false);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        // Starts an update check with the settings above: no Wi-Fi limit and no check config.
        UmengUpdateAgent.update(this);
    }

    /**
     * Creates the chosen tab's fragment on first use and caches it in its field. It adds or shows
     * that fragment and hides the other two in one transaction. Indexes outside 0 to 2 do nothing.
     */
    private void getFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        MyFragment curr = null;
        MyFragment pre1 = null;
        MyFragment pre2 = null;
        String TAG = null;
        switch (index) {
            case 0:
                TAG = "index=0";
                if (fragmentHall == null) {
                    ExpFragment fragment = ExpFragment.newInstance();
                    fragmentHall = fragment;
                }
                curr = fragmentHall;
                pre1 = fragmentCatelist;
                pre2 = fragmentMore;

                break;
            case 1:
                TAG = "index=1";
                if (fragmentCatelist == null) {
                    CatelistFragment fragment = CatelistFragment.newInstance();
                    fragmentCatelist = fragment;
                }
                curr = fragmentCatelist;
                pre1 = fragmentHall;
                pre2 = fragmentMore;

                break;
            case 2:
                TAG = "index=2";
                if (fragmentMore == null) {
                    MoreFragment fragment = MoreFragment.newInstance();
                    fragmentMore = fragment;
                }
                curr = fragmentMore;
                pre1 = fragmentHall;
                pre2 = fragmentCatelist;
                break;
            default:
                return;
        }
        // Example: the first choice of index 1 finds no "index=1" fragment, so CatelistFragment is
        // added with that tag. Later choices of 1 only show it.
        if (fm.findFragmentByTag(TAG) == null) {
            ft.add(R.id.fh20_tab_fragment_container, curr, TAG);
        }
        else {
            ft.show(curr);
        }
        // Fragments not created yet are null and are skipped.
        if (pre1 != null) { ft.hide(pre1); }
        if (pre2 != null) { ft.hide(pre2); }
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        if (checkExit(getResources().getString(R.string.exit_info))) {
            // checkExit gets the exit message. The activity closes only when checkExit returns
            // true.
            super.onBackPressed();
        }
    }
}
