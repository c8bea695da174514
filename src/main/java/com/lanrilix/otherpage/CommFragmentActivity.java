/*
 * Hosts many pages in one activity. Each static show method starts this activity with an action
 * made of TAG plus a suffix, and puts that page's arguments in extras. onCreate matches the action
 * against the same constants, builds one fragment and adds it over the whole window. Every
 * launcher except showTbaoLogin adds FLAG_ACTIVITY_NEW_TASK. The Taobao path instead starts the
 * activity for a result and saves the caller's result code in resultCode, and setCookie later
 * returns a cookie under that code.
 */
package com.lanrilix.otherpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.mysupport.v4.app.FragmentManager;
import android.mysupport.v4.app.FragmentTransaction;
import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.fenvatix.app.baseFragment.MyFragment;
import com.fenvatix.net.NetResponseHelp.MyAppInfo;
import com.fenvatix.net.RequstManagerWrapper.RequstManagerWraper;
import com.lanrilix.goodsFragment.GoodsInfoFragment;
import com.lanrilix.goodsFragment.SearchGoodsFragment;
import com.lanrilix.login.LoginFragment;
import com.lanrilix.login.ReginFragment;
import com.lanrilix.main.FavoritesFragment;
import com.lanrilix.main.HallFragment;
import com.lanrilix.main.SpecialgoodsFragment;
import com.lanrilix.shop.AddShopFragment;
import com.lanrilix.shop.FollowShopFragment;
import com.lanrilix.shop.ImportshopinfoFragment;
import com.lanrilix.shop.SearchShopsFragment;
import com.lanrilix.shop.ShopInfoFragment;

public class CommFragmentActivity extends MyFragmentActivity{
	/**
	 * Because every Action_ constant starts with this full class name, the actions onCreate checks
	 * are distinct from short generic action strings.
	 */
	public static final String TAG = CommFragmentActivity.class.getName();

	// 显示商品推荐详情
	private static final String Action_GoodsInfo = TAG+"GoodInfo";
	/**
	 * Opens GoodsInfoFragment, which onCreate builds from the "goodId" extra.
	 */
	public static void showGoodInfo(Context context,String goodId) {	
		Intent i = new Intent(context, CommFragmentActivity.class);
		// Starting an activity from a Context that is not an Activity, such as the application
		// context, needs FLAG_ACTIVITY_NEW_TASK, so callers may pass any Context.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Action_GoodsInfo);
		i.putExtra("goodId", goodId);
		context.startActivity(i);
}
	
	//显示H6页面
	private static final String Action_h6 = TAG+"h6";
	/**
	 * Uses the same "goodId" extra as showGoodInfo but a different action, so onCreate builds a
	 * web page URL from the id instead of opening GoodsInfoFragment.
	 */
	public static void showH6(Context context, String goodId) {
		Intent i = new Intent(context,
				CommFragmentActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Action_h6);
		i.putExtra("goodId", goodId);
		context.startActivity(i);
	}
	
	//查看店铺商品信息
	private static final String Action_ShopInfo = TAG+"ShopInfo";
	/**
	 * shopID and searcheKey reach ShopInfoFragment together, under its Type_ShopInfo mode.
	 */
	public static void showShopInfo(Context context,String shopID,String searcheKey) {	
		Intent i = new Intent(context, CommFragmentActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Action_ShopInfo);
		i.putExtra("shopID", shopID);
		i.putExtra("searcheKey", searcheKey);
		context.startActivity(i);
	}
	
	//查看猜你喜欢
	private static final String Action_GuessShop = TAG+"GuessShop";
	/**
	 * Needs no extras, because onCreate opens ShopInfoFragment in Type_GuessShopInfo mode with an
	 * empty id and an empty key.
	 */
	public static void showGuessshop(Context context) {	
		Intent i = new Intent(context, CommFragmentActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Action_GuessShop);
		context.startActivity(i);
	}

	private static final String Action_AddShop = TAG+"AddShop";
	public static void showAddshop(Context context) {	
		Intent i = new Intent(context, CommFragmentActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Action_AddShop);
		context.startActivity(i);
	}

	private static final String Action_FollowShop = TAG+"followShop";
	public static void showFolowshop(Context context) {	
		Intent i = new Intent(context, CommFragmentActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Action_FollowShop);
		context.startActivity(i);
	}
	
	//Detail
	private static final String Action_showDetail = TAG+"showDetail";
	/**
	 * The "fine" extra is always "1" on this path, and onCreate passes it on to FavoritesFragment.
	 */
	public static void showDetail(Context context, String tag_id) {
		Intent i = new Intent(context, CommFragmentActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Action_showDetail);
		i.putExtra("tag_id", tag_id);
		i.putExtra("fine", "1");
		context.startActivity(i);
	}
	
	
	private static final String Action_SearchShop = TAG+"searchShop";
	/**
	 * onCreate reads searchhint back into a local named searchkey and hands it to
	 * SearchShopsFragment as the middle argument, between tag_id and key.
	 */
	public static void showSearchshop(Context context, String tag_id,String searchhint,String key) {
		Intent i = new Intent(context, CommFragmentActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Action_SearchShop);
		i.putExtra("tag_id", tag_id);
		i.putExtra("searchhint", searchhint);
		i.putExtra("key", key);
		context.startActivity(i);
	}
	
	private static final String Action_Taobao = TAG+"taobao";
	/**
	 * Takes an Activity because startActivityForResult needs one, and sets no NEW_TASK flag.
	 * requestCode is what the caller sees in onActivityResult. resultCode is the code setCookie
	 * later returns with.
	 */
	public static void showTbaoLogin(Activity context,int requestCode,int resultCode) {
		Intent i=new Intent(context, CommFragmentActivity.class);
		i.putExtra("resultCode", resultCode);
		i.setAction(Action_Taobao);
		context.startActivityForResult(i, requestCode);
	}
	
	private static final String Action_Importshop = TAG+"impletionshopinfo";
	public static void showImportshop(Context context) {
		Intent i = new Intent(context, CommFragmentActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Action_Importshop);
		context.startActivity(i);
	}
	
	private static final String Action_SearchGoods = TAG+"searchGoods";
	public static void showSearchGoods(Context context) {
		Intent i = new Intent(context, CommFragmentActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Action_SearchGoods);
		context.startActivity(i);
	}

	private static final String Action_Regin = TAG + "regin";
	public static void showRegin(Context context) {
		Intent i = new Intent(context, CommFragmentActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Action_Regin);
		context.startActivity(i);
	}
	
	private static final String Action_Login = TAG + "login";
	public static void showLogin(Context context) {
		Intent i = new Intent(context, CommFragmentActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Action_Login);
		context.startActivity(i);
	}

	private static final String Action_About = TAG + "about";
	public static void showAbout(Context context) {
		Intent i = new Intent(context, CommFragmentActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Action_About);
		context.startActivity(i);
	}
	
	private static final String Action_h5 = TAG+"h5";
	/**
	 * url and title go unchanged to HtmlFragment, with its third argument false.
	 */
	public static void showH5(Context context, String url,String title) {
		Intent i = new Intent(context,
				CommFragmentActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Action_h5);
		i.putExtra("url", url);
		i.putExtra("title", title);
		context.startActivity(i);
	}

	private static final String Action_weixin = TAG + "weixin";
	public static void showWeixin(Context context) {
		Intent i = new Intent(context, CommFragmentActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Action_weixin);
		context.startActivity(i);
	}
	
	private static final String Action_Hall = TAG + "hall";
	public static void showHall(Context context) {
		Intent i = new Intent(context, CommFragmentActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Action_Hall);
		context.startActivity(i);
	}

	private static final String Action_Specialgoods = TAG + "specialgoods";
	public static void showSpecialgoods(Context context) {
		Intent i = new Intent(context, CommFragmentActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Action_Specialgoods);
		context.startActivity(i);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		MyFragment fragment = null;
		// A null intent falls back to the about page. An action that matches none of the branches
		// below leaves fragment null.
		if (intent == null || TextUtils.equals(intent.getAction(), Action_About)) {
			fragment = AboutPageFragment.newInsance();
		}else if(TextUtils.equals(intent.getAction(), Action_h5)){
			// ADJUST_RESIZE shrinks the window while the soft keyboard is open, so input fields on
			// the web page stay visible.
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);  
		    String url = intent.getStringExtra("url");
		    String title = intent.getStringExtra("title");		    
			fragment = HtmlFragment.newFragment(url, title, false);
		}else if(TextUtils.equals(intent.getAction(), Action_h6)){
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);  
			// The page URL is the base from RequstManagerWraper.getUrl() followed by "jumpbuy?id="
			// and goodId; for example, goodId "42" gives a URL ending in "jumpbuy?id=42".
			String h6url = RequstManagerWraper.getUrl()+ "jumpbuy?id=";
		    String goodId = intent.getStringExtra("goodId");
		    String channel = "&channel=";
		    channel += MyAppInfo.get_ClientInfoData().get_Channel();
            String title="详情及购买页";
			fragment = HtmlFragment.newFragment(h6url+goodId, title, false);
		}else if(TextUtils.equals(intent.getAction(), Action_weixin)){
			fragment = WeixinFragment.newInstance();
		}else if(TextUtils.equals(intent.getAction(), Action_Regin)){
			fragment = ReginFragment.newInstance();
		}else if(TextUtils.equals(intent.getAction(), Action_Login)){
			fragment = LoginFragment.newInstance();
		}else if(TextUtils.equals(intent.getAction(), Action_SearchGoods)){
			fragment = SearchGoodsFragment.newInstance();
		}else if(TextUtils.equals(intent.getAction(), Action_Taobao)){
			// Stored for setCookie; -1 is used when the launcher supplied no "resultCode" extra.
			this.resultCode=intent.getIntExtra("resultCode", -1);
			// No URL or title is passed, and this is the only branch that passes true as the third
			// argument.
			fragment = HtmlFragment.newFragment(null, null,true);
		}else if(TextUtils.equals(intent.getAction(), Action_Importshop)){
			fragment = ImportshopinfoFragment.newInstance();
		}else if(TextUtils.equals(intent.getAction(), Action_SearchShop)){
			String tag_id=intent.getStringExtra("tag_id");
			String searchkey=intent.getStringExtra("searchhint");
			String key=intent.getStringExtra("key");
			fragment = SearchShopsFragment.newInstance(tag_id, searchkey,key);
		}else if(TextUtils.equals(intent.getAction(), Action_showDetail)){
			String title_id=intent.getStringExtra("tag_id");
			String fine=intent.getStringExtra("fine");
			// tag_id fills both the first and the third argument, and the last argument is an
			// empty string.
			fragment = FavoritesFragment.newInstance(title_id, fine, title_id, "");
		}else if(TextUtils.equals(intent.getAction(), Action_AddShop)){
			fragment = AddShopFragment.newInstance();
		}else if(TextUtils.equals(intent.getAction(), Action_FollowShop)){
			fragment = FollowShopFragment.newInstance();
		}else if(TextUtils.equals(intent.getAction(), Action_ShopInfo)){
			String shopID=intent.getStringExtra("shopID");
			String searcheKey=intent.getStringExtra("searcheKey");
			// The first argument separates the two ShopInfoFragment entry points: Type_ShopInfo
			// with a shop id and search key, Type_GuessShopInfo with empty strings for guess shop.
			fragment = ShopInfoFragment.newInstance(ShopInfoFragment.Type_ShopInfo, shopID, searcheKey);
		}else if(TextUtils.equals(intent.getAction(), Action_GuessShop)){
			fragment = ShopInfoFragment.newInstance(ShopInfoFragment.Type_GuessShopInfo, "", "");
		}else if(TextUtils.equals(intent.getAction(), Action_Hall)){
			HallFragment hall = HallFragment.newInstance();
			// The placeholder button, shown when the hall's categories fail, opens the Add-shop page.
			hall.setClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showAddshop(CommFragmentActivity.this);
				}
			});
			fragment = hall;
		}else if(TextUtils.equals(intent.getAction(), Action_Specialgoods)){
			fragment = SpecialgoodsFragment.newInstance();
		}else if (TextUtils.equals(intent.getAction(), Action_GoodsInfo)) {
			String goodId = intent.getStringExtra("goodId");
			fragment = GoodsInfoFragment.newInstance(goodId);
		}
	
		// Adding the fragment to android.R.id.content lets it fill the activity without a layout
		// of the activity's own. A page restored with a recreated activity is not added again.
		if (fm.findFragmentById(android.R.id.content) == null) {
			ft.add(android.R.id.content, fragment);
		}
		// The commit runs in every case, including a recreation where no fragment was added.
		ft.commit();
	}
	
	/**
	 * Only the Taobao branch changes this value. Its default of -1 equals Activity.RESULT_OK, so a
	 * setCookie call from any other page reports RESULT_OK.
	 */
	private int resultCode = -1;
	
	/**
	 * Puts the cookie in a "cookie" extra and sets this activity's result with the saved
	 * resultCode. The caller receives it in onActivityResult once this activity finishes, which
	 * setCookie does not trigger itself.
	 */
	public void setCookie(String cookie){
		Intent data=new Intent();
		data.putExtra("cookie", cookie);
		setResult(resultCode, data);
	}

	@Override
	public void onReleaseSource() {
		
	}
}
