/*
 * Checks the goods detail screen and the small pages it opens, running CommFragmentActivity under
 * Robolectric against the harness server whose base URL setUp saves. goods opens a goods page
 * through showGoodInfo and waits until its title is filled; next then builds whatever activity
 * that page started last. For the collect test, get calls the server directly with the device imei
 * header, so the test can read back the favourite state that the app's taps changed. Each test
 * starts from a new caller made in setUp.
 */
package com.lanrilix.goodsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd.ly.AppHarness;
import com.dd.ly.R;
import com.fenvatix.net.NetResponseHelp.MyAppInfo;
import com.lanrilix.otherpage.CommFragmentActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class GoodsPageTest {
	private String base;

	@Before
	public void setUp() {
		// The base URL is kept for comparing loaded WebView URLs and for the direct requests made
		// in get.
		base = AppHarness.server().baseUrl();
		AppHarness.newCaller();
	}

	/**
	 * A show helper only starts an intent; this pops that intent from the application and builds
	 * its activity to resumed.
	 */
	private static Activity open(Consumer<Context> show) {
		Application app = RuntimeEnvironment.getApplication();
		show.accept(app);
		Intent intent = shadowOf(app).getNextStartedActivity();
		return Robolectric.buildActivity(CommFragmentActivity.class, intent).setup().get();
	}

	private static Activity goods(String id) {
		Activity a = open(c -> CommFragmentActivity.showGoodInfo(c, id));
		TextView title = a.findViewById(R.id.fh_good_title);
		// A non-empty title shows that the goodsinfo answer has arrived and filled the page.
		assertTrue(AppHarness.pump(() -> title.getText().length() > 0, 15000));
		return a;
	}

	private static Activity next(Activity from) throws Exception {
		Activity a = AppHarness.startNext(from);
		assertNotNull(a);
		// The pump's condition is never true, so it only gives queued work a short time to run
		// before the new activity is read.
		AppHarness.pump(() -> false, 100);
		return a;
	}

	private static String loaded(Activity a) {
		return shadowOf(AppHarness.find(a.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
	}

	private static List<String> texts(Activity a) {
		return AppHarness.texts(a.getWindow().getDecorView());
	}

	private JSONObject get(String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		// Sends the device imei from MyAppInfo so the server answers for the same device as the
		// app.
		c.setRequestProperty("device_imei", MyAppInfo.get_ClientInfoData().getImei());
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	private boolean liked(String id) throws Exception {
		// Only a like_goods of exactly 1 counts as favourited.
		return get("goodsinfo?goods_id=" + id).getJSONObject("goods_info").getInt("like_goods") == 1;
	}

	// goodsinfo fills the page; a matching goods opens that goods' page
	@Test
	public void goodsPageShowsTheGoodsAndOpensMatchingGoods() throws Exception {
		Activity a = goods("g12");
		List<String> t = texts(a);
		assertTrue(t.toString(), t.containsAll(Arrays.asList("宝贝详情", "透气网面跑步鞋 轻便", "¥129.00",
				"2024-05-09 15:30:00　已售3650件", "06-06降价", "步履鞋包旗舰店")));
		ImageView img = a.findViewById(R.id.fh_goods_img);
		assertTrue(AppHarness.pump(() -> img.getDrawable() != null, 15000));
		GridView grid = a.findViewById(R.id.fh_collocation_group);
		assertEquals(4, grid.getAdapter().getCount());
		// Position 1 of the four matching goods opens another goods page, which is checked by its
		// title.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Activity other = next(a);
		TextView title = other.findViewById(R.id.fh_good_title);
		assertTrue(AppHarness.pump(() -> "高帮帆布鞋 经典".contentEquals(title.getText()), 15000));
	}

	// buy (footer and price row) opens H6 = API base + jumpbuy?id=; back closes it
	@Test
	public void buyOpensTheH6Page() throws Exception {
		Activity a = goods("g12");
		// The buy button's intent is only checked for goodId; the footer's left button is then
		// followed to check the URL that the page loads.
		a.findViewById(R.id.fh_good_buy).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals("g12", i.getStringExtra("goodId"));
		a.findViewById(R.id.fh_good_footer_left).performClick();
		Activity h6 = next(a);
		assertTrue(texts(h6).contains("详情及购买页"));
		assertEquals(base + "jumpbuy?id=g12", loaded(h6));
		h6.findViewById(R.id.fh_page_back).performClick();
		assertTrue(h6.isFinishing());
	}

	// the image opens the large-image H5 page; the shop row opens the shop page
	@Test
	public void imageOpensLargeImageAndShopRowOpensShop() throws Exception {
		Activity a = goods("g12");
		a.findViewById(R.id.fh_goods_img).performClick();
		Activity h5 = next(a);
		assertEquals(base + "showgoodsdescimage?id=g12", loaded(h5));
		h5.onBackPressed();
		assertTrue(h5.isFinishing());
		a.findViewById(R.id.fh_shop_group).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertTrue(i.getAction().endsWith("ShopInfo"));
		assertEquals("s3", i.getStringExtra("shopID"));
	}

	// the button starts from the caller's collect state; a tap flips it and the server's favourite, with a toast
	@Test
	public void collectAndUncollect() throws Exception {
		Activity a = goods("g12");
		View center = a.findViewById(R.id.fh_good_footer_center);
		View mark = a.findViewById(R.id.fh_good_footer_collociton);
		// A fresh caller has not collected g12, so the mark starts unselected.
		assertFalse(mark.isSelected());
		center.performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(mark.isSelected());
		// The toast and the mark change at tap time but the server change comes later, so it is
		// awaited before the next tap.
		awaitLiked(true);
		center.performClick();
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		assertFalse(mark.isSelected());
		awaitLiked(false);
	}

	// requests run on several workers: each click waits for the server's change before the next
	private void awaitLiked(boolean want) {
		assertTrue(AppHarness.pump(() -> {
			try {
				// A failed request counts as not yet, so the pump keeps polling.
				return liked("g12") == want;
			} catch (Exception e) {
				return false;
			}
		}, 15000));
	}

	// share: the panel shows "msg,url" and the set platform order
	@Test
	public void shareOpensThePanel() throws Exception {
		Activity a = goods("g12");
		a.findViewById(R.id.fh_good_footer_right).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		ShadowAlertDialog s = shadowOf(d);
		// The panel's title carries the goods title and its share URL, separated by a comma.
		assertEquals("透气网面跑步鞋 轻便,http://share.shopapp.example/new/share?scheme=haodianhui&m=goods&id=g12",
				s.getTitle().toString());
		assertEquals("[新浪微博, 微信朋友圈, 微信, QQ]", Arrays.toString(s.getItems()));
	}

	// the WeChat page: title and text; back closes it
	@Test
	public void weixinPage() {
		// The show helper is passed as a method reference, which fits Consumer<Context>.
		Activity a = open(CommFragmentActivity::showWeixin);
		assertTrue(texts(a).containsAll(Arrays.asList("微信公众号", "在微信中搜索并关注我们的官方公众号，每天为你推荐好店好货。")));
		a.findViewById(R.id.fh_page_back).performClick();
		assertTrue(a.isFinishing());
	}
}
