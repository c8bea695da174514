/*
 * Exercises the shop pages hosted by CommFragmentActivity: a single shop's header, follow button,
 * share dialog, goods search and sort; guess mode; the followed-shops list; add-shop; shop search;
 * and importing shops through a login web page. Each test opens a page with a CommFragmentActivity
 * show method, builds the activity from the intent it recorded, then uses until to wait up to 15 s
 * for the list to reach the expected data from the harness server. Rows are read through the
 * ListView's adapter, with headers and footers skipped. Follow state is checked on the server
 * through the app's own getMyshoplist request, not from the UI.
 */
package com.lanrilix.shop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dd.ly.AppHarness;
import com.dd.ly.R;
import com.fenvatix.goods.GoodsItemsData;
import com.fenvatix.goods.goodsData;
import com.fenvatix.net.NetResponseHelp.FavshoplistHetHelp;
import com.fenvatix.net.NetResponseHelp.baseNetResponseHelp.ResponseWrapData;
import com.fenvatix.shop.shopItemData;
import com.fenvatix.shop.shopsListData;
import com.lanrilix.common.CyptoUtils;
import com.lanrilix.common.Setting;
import com.lanrilix.otherpage.CommFragmentActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class ShopsTest {
	/**
	 * Prefix of every share link. The shop ids follow it, comma-separated, for example s6,s1.
	 */
	private static final String SHARE = "http://share.shopapp.example/new/share?scheme=haodianhui&m=share_shop&ids=";
	/**
	 * The hint every search box toasts when its key is blank.
	 */
	private static final String HINT = "请输入搜索关键字";
	private Application app;

	@Before
	public void setUp() {
		AppHarness.server();
		AppHarness.newCaller();
		app = RuntimeEnvironment.getApplication();
	}

	private CommFragmentActivity open(Consumer<Application> show) {
		show.accept(app);
		// show only records a started intent; start builds the activity from it, so the page sees
		// exactly the action and extras the app produced.
		return start(shadowOf(app).getNextStartedActivity());
	}

	private static CommFragmentActivity start(Intent i) {
		return Robolectric.buildActivity(CommFragmentActivity.class, i).setup().get();
	}

	private static void until(BooleanSupplier done) {
		// Fails the test instead of carrying on when the condition is still false after 15 s.
		assertTrue(AppHarness.pump(done, 15000));
	}

	private static ListView list(Activity a) {
		return AppHarness.find(a.getWindow().getDecorView(), ListView.class);
	}

	private static List<String> texts(Activity a) {
		return AppHarness.texts(a.getWindow().getDecorView());
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The list's data rows as the adapter hands them to the rows, header and footers left out. */
	private static List<Object> rows(Activity a) {
		ListView lv = list(a);
		List<Object> out = new ArrayList<Object>();
		// Starts after the header views and stops before the footers. With 1 header, 5 goods and 1
		// footer, positions 1 to 5 are read. A null ListView gives an empty list, so until can
		// call this before the list exists.
		for (int i = lv == null ? 0 : lv.getHeaderViewsCount(); lv != null && i < lv.getCount() - lv.getFooterViewsCount(); i++) {
			out.add(lv.getItemAtPosition(i));
		}
		return out;
	}

	private static List<String> shopIds(Activity a) {
		List<String> ids = new ArrayList<String>();
		for (Object o : rows(a)) {
			ids.add(((shopItemData) o).shop_id);
		}
		return ids;
	}

	private static List<String> goodsIds(Activity a) {
		List<String> ids = new ArrayList<String>();
		for (Object o : rows(a)) {
			// Each goods row holds several goods, so ids are flattened in row order.
			for (goodsData g : ((GoodsItemsData) o).goods) {
				ids.add(g.goods_id);
			}
		}
		return ids;
	}

	/** The shops the server lists as followed by this caller, asked through the app's own request. */
	private static List<String> followed(CommFragmentActivity a) {
		// await hands the request a handler and returns the Message it got. obj wraps the parsed
		// shop list.
		Message m = AppHarness.await(h -> new FavshoplistHetHelp(a).getMyshoplist(h, null));
		List<String> ids = new ArrayList<String>();
		for (shopItemData s : ((shopsListData) ((ResponseWrapData) m.obj).responseData).listData) {
			ids.add(s.shop_id);
		}
		return ids;
	}

	private static void search(EditText box, String key) {
		box.setText(key);
		// IME_ACTION_SEARCH stands for the keyboard's search key, the event these boxes act on.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	private static void assertShookWithToast(EditText box) {
		// A refusal shakes the box with a TranslateAnimation and toasts the search hint.
		assertTrue(box.getAnimation() instanceof TranslateAnimation);
		assertEquals(HINT, ShadowToast.getTextOfLatestToast());
	}

	private static String shareTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	/** Robolectric's ViewAnimator shadow shows a child of its own choosing, so all the switcher's texts are read. */
	private static void assertSort(View root, String sort) {
		ViewGroup s = root.findViewById(R.id.favshoplist_sort_textSwitcher);
		List<String> t = new ArrayList<String>();
		for (int i = 0; i < s.getChildCount(); i++) {
			t.add(((TextView) s.getChildAt(i)).getText().toString());
		}
		// The list goes into the message, so a failure shows what the switcher held.
		assertTrue(t.toString(), t.contains(sort));
	}

	/** The login page the activity started for a result, skipping the plain starts the shadow also records. */
	private static IntentForResult askedForResult(Activity a) {
		IntentForResult r;
		// A null return means the page asked for no result at all, as with a stored cookie.
		while ((r = shadowOf(a).getNextStartedActivityForResult()) != null && r.requestCode < 0) {
		}
		return r;
	}

	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	private static void assertOpens(Intent i, String actionSuffix) {
		assertNotNull(i);
		assertEquals(CommFragmentActivity.class.getName(), i.getComponent().getClassName());
		assertTrue(i.getAction(), i.getAction().endsWith(actionSuffix));
	}

	private static void pullDown(ListView lv) {
		long t = SystemClock.uptimeMillis();
		// A down near the top, a 295 px move down within 50 ms, then an up: a pull on the list's
		// top edge.
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 5, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 300, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 300, 0));
	}

	private static int iconRes(ImageView v) {
		// Tells which drawable resource the image was set from.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void shopPageShowsHeaderFollowsAndShares() {
		CommFragmentActivity a = open(c -> CommFragmentActivity.showShopInfo(c, "s3", ""));
		// Shop s3 has five goods. The header is the list's first child.
		until(() -> list(a) != null && goodsIds(a).size() == 5);
		View header = list(a).getChildAt(0);
		assertEquals("步履鞋包旗舰店", text(a.getWindow().getDecorView(), R.id.fh_page_title));
		assertEquals("掌柜：步履官方　上海", text(header, R.id.fh_shop_nick_adress));
		assertEquals("宝贝：5", text(header, R.id.fh_shop_good_num));
		assertEquals("共5件宝贝", text(header, R.id.fh_sort_goods_nums));
		assertEquals(R.drawable.tianmao_icon, iconRes(header.findViewById(R.id.fh_shop_grade)));
		// Default order runs g15 down to g11.
		assertEquals(Arrays.asList("g15", "g14", "g13", "g12", "g11"), goodsIds(a));
		View follow = header.findViewById(R.id.fh_shop_addguanzh);
		assertEquals("+关注", text(header, R.id.fh_shop_addguanzh_textview));
		// Each click flips the label only after the server answers, and the server's followed list
		// changes with it.
		follow.performClick();
		until(() -> "取消关注".equals(text(header, R.id.fh_shop_addguanzh_textview)));
		assertTrue(followed(a).contains("s3"));
		follow.performClick();
		until(() -> "+关注".equals(text(header, R.id.fh_shop_addguanzh_textview)));
		assertFalse(followed(a).contains("s3"));
		// On a normal shop page the guess button is hidden and share is shown.
		assertFalse(a.findViewById(R.id.fh_page_guess_shop).isShown());
		a.findViewById(R.id.fh_page_share_shop).performClick();
		// The share title is the shop name, a comma, and the link carrying its id.
		assertEquals("步履鞋包旗舰店," + SHARE + "s3", shareTitle());
	}

	@Test
	public void shopPageSearchesSortsAndFloatsTheSortBar() {
		CommFragmentActivity a = open(c -> CommFragmentActivity.showShopInfo(c, "s3", ""));
		until(() -> list(a) != null && goodsIds(a).size() == 5);
		// The sort bar sits in the list header. A second copy, flow, is the content frame's last
		// child and floats over the list.
		View bar = list(a).getChildAt(0).findViewById(R.id.fh_sort_group);
		ViewGroup content = a.findViewById(R.id.fh_page_shop_des_content);
		View flow = content.getChildAt(content.getChildCount() - 1);
		// Cancel search swaps the search box back for the second sort group.
		bar.findViewById(R.id.fh_cancel_search_button).performClick();
		assertTrue(bar.findViewById(R.id.fh_sort_group_2).isShown());
		EditText box = bar.findViewById(R.id.fh20_layout_search_goods);
		// A blank key is refused and the list keeps its five goods.
		search(box, "  ");
		assertShookWithToast(box);
		assertEquals(5, goodsIds(a).size());
		search(box, "鞋");
		// Searching narrows the list to the two goods that match the key.
		until(() -> goodsIds(a).equals(Arrays.asList("g14", "g12")));
		// Clearing empties the box and leaves the default sort.
		bar.findViewById(R.id.fh_cancel_search_right).performClick();
		assertEquals("", box.getText().toString());
		assertSort(bar, "新品 ");
		// Each switcher click moves to the next sort and reloads, and the floating bar's text
		// follows the header's. Three clicks come back to the default order.
		bar.findViewById(R.id.fh_sort_goods_switcher).performClick();
		assertSort(bar, "销量 ");
		assertSort(flow, "销量 ");
		until(() -> goodsIds(a).equals(Arrays.asList("g11", "g12", "g15", "g13", "g14")));
		bar.findViewById(R.id.fh_sort_goods_switcher).performClick();
		until(() -> goodsIds(a).indexOf("g12") == 0 && goodsIds(a).indexOf("g14") == 1);
		bar.findViewById(R.id.fh_sort_goods_switcher).performClick();
		assertSort(flow, "新品 ");
		until(() -> goodsIds(a).equals(Arrays.asList("g15", "g14", "g13", "g12", "g11")));
		// flow is hidden at the top, shows once the list scrolls past its header at selection 2,
		// and hides again at 0.
		assertFalse(flow.isShown());
		list(a).setSelection(2);
		until(flow::isShown);
		list(a).setSelection(0);
		until(() -> !flow.isShown());
	}

	@Test
	public void guessModeShowsAnotherShopEachTime() {
		CommFragmentActivity a = open(CommFragmentActivity::showGuessshop);
		View title = a.findViewById(R.id.fh_page_title);
		// Guess mode walks shops in the order the server gives, so each wait checks both the title
		// and a goods id of that shop.
		until(() -> "简约男士馆".equals(((TextView) title).getText().toString()) && goodsIds(a).contains("g6"));
		// Guess mode inverts the buttons: guess shown, share hidden.
		assertTrue(a.findViewById(R.id.fh_page_guess_shop).isShown());
		assertFalse(a.findViewById(R.id.fh_page_share_shop).isShown());
		a.findViewById(R.id.fh_page_guess_shop).performClick();
		until(() -> "步履鞋包旗舰店".equals(((TextView) title).getText().toString()) && goodsIds(a).contains("g11"));
		assertEquals("宝贝：5", text(list(a).getChildAt(0), R.id.fh_shop_good_num));
		a.findViewById(R.id.fh_page_guess_shop).performClick();
		until(() -> "水润美妆屋".equals(((TextView) title).getText().toString()) && goodsIds(a).contains("g41"));
		ViewGroup content = a.findViewById(R.id.fh_page_shop_des_content);
		assertEquals("共6件宝贝", text(list(a).getChildAt(0), R.id.fh_sort_goods_nums));
		// Header and floating bar both update to the third shop's count of six.
		assertEquals("共6件宝贝", text(content.getChildAt(content.getChildCount() - 1), R.id.fh_sort_goods_nums));
	}

	@Test
	public void gradeIconRule() {
		CommFragmentActivity a = open(CommFragmentActivity::showAddshop);
		// The holder is built directly, with one row inflated into a throwaway FrameLayout, so the
		// icon rule is tested without the network.
		shopListHolder holder = new shopListHolder(a, null);
		View row = holder.getHolderView(new FrameLayout(a), 0);
		ImageView icon = row.findViewById(R.id.fh_shop_grade);
		shopItemData d = new shopItemData();
		d.shop_type = "C";
		holder.setHolderWithDataAndEvent(d, 0, row);
		// Type C without a grade set hides the icon.
		assertEquals(View.INVISIBLE, icon.getVisibility());
		// Each band's first and last grade; past 19 is the default.
		int[][] cases = { { 1, R.drawable.heart }, { 5, R.drawable.heart5 }, { 6, R.drawable.diamond },
				{ 10, R.drawable.diamond5 }, { 11, R.drawable.crown_silver }, { 15, R.drawable.crown_silver5 },
				{ 16, R.drawable.crown_gold }, { 20, R.drawable.crown_gold5 } };
		for (int[] c : cases) {
			d.shop_grade = c[0];
			// The same row is rebound for every grade, so each pass must set both visibility and
			// image itself.
			holder.setHolderWithDataAndEvent(d, 0, row);
			assertEquals("grade " + c[0], View.VISIBLE, icon.getVisibility());
			assertEquals("grade " + c[0], c[1], iconRes(icon));
		}
		d.shop_type = "B";
		d.shop_grade = 3;
		holder.setHolderWithDataAndEvent(d, 0, row);
		// Type B shows tianmao_icon, whatever the grade.
		assertEquals(R.drawable.tianmao_icon, iconRes(icon));
	}

	@Test
	public void followedShopsListLinksShareAndRefresh() {
		CommFragmentActivity a = open(CommFragmentActivity::showFolowshop);
		until(() -> list(a) != null && shopIds(a).size() == 2);
		// An anonymous caller follows s6 then s1 on the harness server.
		assertEquals(Arrays.asList("s6", "s1"), shopIds(a));
		assertTrue(texts(a).containsAll(Arrays.asList("极客数码旗舰店", "花语衣橱")));
		TextView login = a.findViewById(R.id.fh_follow_shop_login);
		// With no stored uniqid, the top line invites login and opens the login page.
		assertEquals("登录后可同步关注的店铺", login.getText().toString());
		login.performClick();
		assertOpens(next(a), "login");
		a.findViewById(R.id.fh_page_title_right).performClick();
		assertOpens(next(a), "AddShop");
		a.findViewById(R.id.fh_follow_shop_share).performClick();
		// The share title counts the shops, names them, and ends with one link for all ids.
		assertEquals("一共2家,极客数码旗舰店,花语衣橱," + SHARE + "s6,s1", shareTitle());
		// Clicking row 1 opens that shop, passing its id in the shopID extra.
		list(a).performItemClick(list(a).getChildAt(1), 1, 1);
		Intent shop = next(a);
		assertOpens(shop, "ShopInfo");
		assertEquals("s1", shop.getStringExtra("shopID"));
		// s3 is followed directly on the server, so the pull refresh must bring it in first.
		AppHarness.await(h -> new FavshoplistHetHelp(a).getSetfavshop(h, null, "s3", true));
		pullDown(list(a));
		// The refreshing text appears at once. The wait ends only when it is gone and the new list
		// is in.
		assertTrue(texts(a).contains("正在刷新..."));
		until(() -> shopIds(a).equals(Arrays.asList("s3", "s6", "s1")) && !texts(a).contains("正在刷新..."));
		// With an encoded uniqid stored, a new page shows the nickname, and clicking the line
		// opens nothing.
		Setting.getPreferences().setUniqid(CyptoUtils.encode("demo"));
		CommFragmentActivity b = open(CommFragmentActivity::showFolowshop);
		TextView nick = b.findViewById(R.id.fh_follow_shop_login);
		assertEquals("当前用户：demo", nick.getText().toString());
		nick.performClick();
		assertNull(next(b));
	}

	@Test
	public void followButtonInRowFlipsTheRow() {
		CommFragmentActivity a = open(CommFragmentActivity::showFolowshop);
		// Waits on child count so the rows exist as laid-out views, not only as adapter data.
		until(() -> list(a) != null && list(a).getChildCount() == 2);
		View row = list(a).getChildAt(0);
		assertEquals("极客数码旗舰店", text(row, R.id.fh_shop_title));
		assertEquals("取消关注", text(row, R.id.fh_shop_addguanzh_textview));
		// The row's button unfollows s6 on the server. The surrounding group is also clickable and
		// follows it again.
		row.findViewById(R.id.fh_shop_addguanzh).performClick();
		until(() -> "+关注".equals(text(list(a).getChildAt(0), R.id.fh_shop_addguanzh_textview)));
		assertEquals(Arrays.asList("s1"), followed(a));
		list(a).getChildAt(0).findViewById(R.id.fh_shop_addguanzh_group).performClick();
		until(() -> "取消关注".equals(text(list(a).getChildAt(0), R.id.fh_shop_addguanzh_textview)));
		assertTrue(followed(a).contains("s6"));
	}

	@Test
	public void addShopSearchesOrImports() {
		CommFragmentActivity a = open(CommFragmentActivity::showAddshop);
		assertEquals("添加店铺", text(a.getWindow().getDecorView(), R.id.fh_page_title));
		EditText box = a.findViewById(R.id.fh20_layout_inputsearch);
		// A blank key is refused and no page opens.
		search(box, " ");
		assertShookWithToast(box);
		assertNull(next(a));
		search(box, "旗舰店");
		// A key opens the shop search page, passing the key in its key extra.
		Intent s = next(a);
		assertOpens(s, "searchShop");
		assertEquals("旗舰店", s.getStringExtra("key"));
		a.findViewById(R.id.fh_import_taobao).performClick();
		assertOpens(next(a), "impletionshopinfo");
	}

	@Test
	public void shopSearchSortsCountsPagesAndHelps() throws Exception {
		CommFragmentActivity a = open(c -> CommFragmentActivity.showSearchshop(c, null, null, "棉"));
		// Searching by key alone, with no tag id or hint, finds four shops.
		until(() -> list(a) != null && shopIds(a).size() == 4);
		View root = a.getWindow().getDecorView();
		assertEquals(Arrays.asList("s1", "s5", "s7", "s8"), shopIds(a));
		assertEquals("共找到4家店铺", text(root, R.id.fh_sort_shops_nums));
		assertEquals("棉", text(list(a).getChildAt(0), R.id.fh_shop_search_key));
		list(a).setSelection(3);
		// Scrolling to the last row adds one footer, but no more shops arrive, so the count stays
		// at four.
		until(() -> list(a).getFooterViewsCount() == 1);
		assertEquals(4, shopIds(a).size());
		assertSort(root, "按相关度排序");
		// The switcher cycles three sorts and back to the first. The second must order by
		// shop_like_num, checked pairwise from the largest down. The third gives a fixed order.
		View sort = a.findViewById(R.id.fh_sort_goods_switcher);
		sort.performClick();
		assertSort(root, "按关注度排序");
		until(() -> shopIds(a).size() == 4 && !shopIds(a).get(0).equals("s1"));
		long last = Long.MAX_VALUE;
		for (Object o : rows(a)) {
			long likes = Long.parseLong(((shopItemData) o).shop_like_num);
			assertTrue(likes <= last);
			last = likes;
		}
		sort.performClick();
		assertSort(root, "按信用度排序");
		until(() -> shopIds(a).equals(Arrays.asList("s8", "s5", "s1", "s7")));
		sort.performClick();
		assertSort(root, "按相关度排序");
		until(() -> shopIds(a).equals(Arrays.asList("s1", "s5", "s7", "s8")));
		EditText box = a.findViewById(R.id.fh20_layout_search_shop);
		// An empty key is refused like a blank one.
		search(box, "");
		assertShookWithToast(box);
		search(box, "旗舰店");
		until(() -> shopIds(a).equals(Arrays.asList("s3", "s6")));
		assertEquals("共找到2家店铺", text(root, R.id.fh_sort_shops_nums));
		// A reply with an empty info_message still lists its shops, with the count hidden.
		HttpServer quiet = AppHarness.answering(200, "{\"info_message\":\"\",\"info\":[{\"shop_id\":\"s6\"}]}");
		// The route sends searchshop requests to the stub only inside the try block. finally stops
		// the stub either way.
		try (AutoCloseable route = AppHarness.route("searchshop", quiet.getAddress())) {
			search(box, "旗舰店");
			until(() -> shopIds(a).equals(Arrays.asList("s6")));
			assertEquals(View.GONE, a.findViewById(R.id.fh_sort_group).getVisibility());
		} finally {
			quiet.stop(0);
		}
		// The title's right button opens the search help page in the H5 view.
		a.findViewById(R.id.fh_page_title_right).performClick();
		Intent help = next(a);
		assertOpens(help, "h5");
		assertEquals("http://www.sample-store.example/new/searchhelp", help.getStringExtra("url"));
		// Opening with a tag id and a hint but no key puts the hint in the box and lists the shops
		// for that tag.
		CommFragmentActivity b = open(c -> CommFragmentActivity.showSearchshop(c, "6", "搜数码店", null));
		EditText tagBox = b.findViewById(R.id.fh20_layout_search_shop);
		assertEquals("搜数码店", tagBox.getHint().toString());
		until(() -> list(b) != null && shopIds(b).equals(Arrays.asList("s6")));
		assertEquals("共找到1家店铺", text(b.getWindow().getDecorView(), R.id.fh_sort_shops_nums));
	}

	@Test
	public void importLogsIntoTaobaoAndFollowsItsShops() {
		CommFragmentActivity cancelled = open(CommFragmentActivity::showImportshop);
		IntentForResult first = askedForResult(cancelled);
		// Cancelling the login that was asked for finishes the import page.
		shadowOf(cancelled).receiveResult(first.intent, Activity.RESULT_CANCELED, null);
		assertTrue(cancelled.isFinishing());

		CommFragmentActivity a = open(CommFragmentActivity::showImportshop);
		IntentForResult asked = askedForResult(a);
		// The import page asks for the login result with request code 100.
		assertEquals(100, asked.requestCode);
		CommFragmentActivity login = start(asked.intent);
		assertEquals("淘宝登录", text(login.getWindow().getDecorView(), R.id.fh_page_title));
		WebView web = AppHarness.find(login.getWindow().getDecorView(), WebView.class);
		String url = shadowOf(web).getLastLoadedUrl();
		// A cookie set for the loaded URL, followed by onPageFinished, makes the login page finish
		// with result code 200.
		CookieManager.getInstance().setCookie(url, "tb_user=xiaoyu");
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertTrue(login.isFinishing());
		assertEquals(200, shadowOf(login).getResultCode());
		// The login's result is passed to the import page by hand, since the two activities are
		// built separately.
		shadowOf(a).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		// The cookie is stored, the imported shops are listed under a notice, and they join the
		// two shops already followed.
		assertEquals("tb_user=xiaoyu", Setting.getPreferences().getCookie());
		until(() -> shopIds(a).equals(Arrays.asList("s2", "s5", "s7")));
		assertTrue(texts(a).containsAll(Arrays.asList("简约男士馆", "暖居家纺", "森系小铺", "以下是从淘宝收藏导入的店铺，已为你关注")));
		assertTrue(followed(a).containsAll(Arrays.asList("s1", "s6", "s2", "s5", "s7")));
		assertFalse(a.isFinishing());
	}

	@Test
	public void importWithStoredCookie() {
		Setting.getPreferences().setCookie("tb_user=amei");
		CommFragmentActivity a = open(CommFragmentActivity::showImportshop);
		// A stored cookie means no login is asked for, and its shops load directly.
		assertNull(askedForResult(a));
		until(() -> list(a) != null && shopIds(a).equals(Arrays.asList("s1", "s4")));
		// The import status line shows on the first import, but not on a second one with the same
		// cookie.
		assertTrue(a.findViewById(R.id.fh_import_shop_status).isShown());
		CommFragmentActivity again = open(CommFragmentActivity::showImportshop);
		until(() -> list(again) != null && shopIds(again).size() == 2);
		assertFalse(again.findViewById(R.id.fh_import_shop_status).isShown());
		// A cookie the server does not know leads back to a login request, and the page shows its
		// empty-content text.
		Setting.getPreferences().setCookie("tb_user=nobody");
		CommFragmentActivity unknown = open(CommFragmentActivity::showImportshop);
		until(() -> askedForResult(unknown) != null);
		assertTrue(texts(unknown).contains("暂无内容"));
	}
}
