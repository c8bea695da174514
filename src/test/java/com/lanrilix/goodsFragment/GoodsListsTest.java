/*
 * Drives the goods list screens end to end under Robolectric against the harness server. It covers
 * the main activity's newest-goods and category tabs, the search screen, and the hall and special
 * pager screens, and it also calls GoodsItemsDataList directly to check how goods are grouped into
 * rows. Each test builds an activity, waits on list state with waitFor, and reads rows through the
 * shared helpers rows, row and items, which all go through the fragment's current ListView.
 * Navigation is checked by popping the next started Intent with next, then opening it with open or
 * screen. setUp resets the harness and the hall's static sort before every test.
 */
package com.lanrilix.goodsFragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.mysupport.v4.app.MyFragmentActivity;
import android.mysupport.v4.view.ViewPager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.dd.ly.AppHarness;
import com.dd.ly.R;
import com.fenvatix.app.baseStruct.MyApplication;
import com.fenvatix.goods.GoodsItemsData;
import com.fenvatix.goods.GoodsItemsDataList;
import com.fenvatix.goods.goodListDataNew;
import com.fenvatix.goods.goodsData;
import com.fenvatix.goods.goodsListData;
import com.fenvatix.net.NetResponseHelp.FavshoplistHetHelp;
import com.fenvatix.ui.MyView.CatesLinearLayout;
import com.fenvatix.ui.MyView.GoodsLinearLayout;
import com.fenvatix.ui.MyView.PagerSlidingTabStrip;
import com.lanrilix.main.FavoritesFragment;
import com.lanrilix.main.HallFragment;
import com.lanrilix.main.MainActivity;
import com.lanrilix.otherpage.CommFragmentActivity;
import com.module.baseListFragment.FmBaseListFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.Proxy;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Goods lists: newest goods, categories, goods search, hall and special screens, and the list rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GoodsListsTest {
	/**
	 * HallFragment keeps sort and sortid in static fields, and the hall test shows a reopened hall
	 * keeping its sort, so both are reset here or one test's sort taps would change the order seen
	 * by the next; sortid is reached by reflection with a null target because it is a static field
	 * that is not accessible.
	 */
	@Before
	public void setUp() throws Exception {
		AppHarness.server();
		AppHarness.newCaller();
		HallFragment.sort = "time";
		Field sortid = HallFragment.class.getDeclaredField("sortid");
		sortid.setAccessible(true);
		sortid.setInt(null, 0);
	}

	/**
	 * Fails the test unless the condition turns true while AppHarness.pump runs; every
	 * asynchronous load in these tests is awaited through here.
	 */
	private static void waitFor(BooleanSupplier c) {
		assertTrue(AppHarness.pump(c, 15000));
	}

	/**
	 * Counts data rows only: getCount includes footer views, so for example 8 items plus one
	 * footer gives 9 - 1 = 8.
	 */
	private static int rows(FmBaseListFragment f) {
		ListView l = f.getCurrListView();
		return l.getCount() - l.getFooterViewsCount();
	}

	/**
	 * i is an adapter position but getChildAt counts from the first visible row, so the row must
	 * be on screen; the tests wait for child views or scroll before calling this.
	 */
	private static List<String> row(FmBaseListFragment f, int i) {
		ListView l = f.getCurrListView();
		return AppHarness.texts(l.getChildAt(i - l.getFirstVisiblePosition()));
	}

	/** Each row: a title row's shop title, or a goods row's goods ids. */
	private static List<String> items(List<GoodsItemsData> rows) {
		List<String> out = new ArrayList<String>();
		for (GoodsItemsData r : rows) {
			StringBuilder ids = new StringBuilder();
			for (goodsData g : r.goods)
				ids.append(ids.length() > 0 ? " " : "").append(g.goods_id);
			// A title row yields its ShowshopTitle and ignores its goods; a goods row yields its
			// ids joined by single spaces, so goods a1, a2, a3 give "a1 a2 a3".
			out.add(r.isShopTitle ? r.ShowshopTitle : ids.toString());
		}
		return out;
	}

	/**
	 * Reads the adapter's items rather than the views, so rows scrolled off screen are included.
	 */
	private static List<String> items(FmBaseListFragment f) {
		List<GoodsItemsData> rows = new ArrayList<GoodsItemsData>();
		for (int i = 0; i < rows(f); i++)
			rows.add((GoodsItemsData) f.getCurrListView().getItemAtPosition(i));
		return items(rows);
	}

	/**
	 * Selecting the last data row makes the list load its next page; the wait ends when the count
	 * reaches expect, e.g. page 1's 4 rows becoming 8 in newestGoods.
	 */
	private static void toEnd(FmBaseListFragment f, int expect) {
		f.getCurrListView().setSelection(rows(f) - 1);
		waitFor(() -> rows(f) == expect);
	}

	/**
	 * Pops the next activity start recorded by the shadow application and asserts on its action
	 * suffix, with the actual action as the failure message; if nothing was started the null
	 * intent throws at getAction.
	 */
	private static Intent next(String action) {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(i.getAction(), i.getAction().endsWith(action));
		return i;
	}

	/**
	 * setup takes the activity through create, start and resume, so its fragments exist on return.
	 */
	private static CommFragmentActivity open(Intent i) {
		return Robolectric.buildActivity(CommFragmentActivity.class, i).setup().get();
	}

	/**
	 * The fragment in the content view is cast to whatever type the caller assigns it to; a wrong
	 * type fails with ClassCastException at that assignment.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T page(MyFragmentActivity a) {
		return (T) a.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	/** Opens the screen that CommFragmentActivity's show helper just asked for. */
	private static ActivityController<CommFragmentActivity> screen(String action) {
		// Returns the controller rather than the activity so a test can drive pause, resume and
		// destroy.
		return Robolectric.buildActivity(CommFragmentActivity.class, next(action)).setup();
	}

	/** Page i of a hall or special screen's pager. */
	@SuppressWarnings("unchecked")
	private static <T> T page(CommFragmentActivity a, int i) {
		// The fragment comes from the pager's CategryAdapter, not from the FragmentManager.
		return (T) ((CategryAdapter) ((ViewPager) a.findViewById(R.id.favshoplist_pager)).getAdapter()).getCurrFragment(i);
	}

	private static List<String> tabs(View root) {
		return AppHarness.texts(AppHarness.find(root, PagerSlidingTabStrip.class));
	}

	/**
	 * The strip's first child holds one view per tab; clicking the i-th switches the pager to page
	 * i.
	 */
	private static void tab(View root, int i) {
		ViewGroup strip = (ViewGroup) AppHarness.find(root, PagerSlidingTabStrip.class).getChildAt(0);
		strip.getChildAt(i).performClick();
	}

	/**
	 * Simulates a pull from the top: a press at y 10, a drag to y 400 (390 px) and a release at
	 * the same point, all with one down time.
	 */
	private static void pull(ListView l) {
		long t = SystemClock.uptimeMillis();
		l.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		l.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
		l.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	@Test
	public void newestGoods() throws Exception {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
				MainActivity.getIntent(RuntimeEnvironment.getApplication())).setup();
		MainActivity main = c.get();
		// The main activity tags its tab fragments "index=N"; index 0 is the newest-goods list.
		FmBaseListFragment f = (FmBaseListFragment) main.getSupportFragmentManager().findFragmentByTag("index=0");
		ListView l = f.getCurrListView();
		// Four rows and more than one child view mean page 1 has arrived and been laid out, so
		// row(f, 0) has a view to read.
		waitFor(() -> rows(f) == 4 && l.getChildCount() > 1);
		assertTrue(AppHarness.texts(main.getWindow().getDecorView()).contains("无聊闲逛"));
		assertEquals(Arrays.asList("¥25.00", "¥39.00", "¥49.00"), row(f, 0));
		GoodsLinearLayout cells = AppHarness.find(l.getChildAt(0), GoodsLinearLayout.class);
		// Waits for every cell image to hold a decoded bitmap with non-zero width, so image
		// loading has finished before the cell is tapped.
		for (ImageView img : cells.getImages())
			waitFor(() -> img.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() > 0);
		// Tapping the first cell starts the buy page, whose action ends in h6 and whose WebView
		// loads jumpbuy with that goods' id.
		cells.getViews()[0].performClick();
		CommFragmentActivity buy = open(next("h6"));
		assertEquals("g25", buy.getIntent().getStringExtra("goodId"));
		assertTrue(shadowOf(AppHarness.find(buy.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl()
				.endsWith("jumpbuy?id=g25"));
		// Page 2 brings the list to 8 rows; the pull below must bring it back to page 1's 4 rows.
		toEnd(f, 8);
		l.setSelection(0);
		// The first row has to sit exactly at the top before the pull, or the drag would scroll
		// the list instead.
		waitFor(() -> l.getFirstVisiblePosition() == 0 && l.getChildAt(0).getTop() == 0);
		pull(l);
		// The refreshing label appears as soon as the pull ends, before any answer; the wait below
		// requires it to go away again.
		assertTrue(AppHarness.texts(main.getWindow().getDecorView()).contains("正在刷新..."));
		waitFor(() -> rows(f) == 4 && !AppHarness.texts(main.getWindow().getDecorView()).contains("正在刷新..."));
		toEnd(f, 8);
		l.setSelection(0);
		waitFor(() -> l.getFirstVisiblePosition() == 0);
		// A favourite change (setfavgoods) flags the list, which reloads page 1 on resume.
		AppHarness.await(h -> new FavshoplistHetHelp(main).getSetfavgoods(h, null, "g25", true));
		assertTrue(MyApplication.getApplication().getFavoriteRefresh());
		// Pausing and resuming runs the fragment's resume path, which clears the flag and reloads
		// page 1, so 8 rows drop back to 4.
		c.pause().resume();
		assertFalse(MyApplication.getApplication().getFavoriteRefresh());
		waitFor(() -> rows(f) == 4);
	}

	@Test
	public void categories() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				MainActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
		// The index=1 fragment may only be created by this click, so the lookup below waits for
		// it.
		main.findViewById(R.id.fh20_tabs_catelist_group).performClick();
		waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("index=1") != null);
		FmBaseListFragment f = (FmBaseListFragment) main.getSupportFragmentManager().findFragmentByTag("index=1");
		// Rows 0 and 2 are section titles, and rows 1 and 4 hold category cells; all five must be
		// laid out before they are read.
		waitFor(() -> rows(f) == 5 && f.getCurrListView().getChildCount() == 5);
		assertEquals(Arrays.asList("热门推荐"), row(f, 0));
		assertEquals(Arrays.asList("女装", "鞋包", "美妆", "数码"), row(f, 1));
		assertEquals(Arrays.asList("全部分类"), row(f, 2));
		assertEquals(Arrays.asList("家居", "数码"), row(f, 4));
		CatesLinearLayout cells = AppHarness.find(f.getCurrListView().getChildAt(1), CatesLinearLayout.class);
		for (ImageView img : cells.getImages())
			waitFor(() -> img.getDrawable() instanceof BitmapDrawable);
		// The second cell opens the detail with tag_id 3; that page lists 3 rows and its header
		// shows the tapped category's name.
		cells.getViews()[1].performClick();
		Intent i = next("showDetail");
		assertEquals("3", i.getStringExtra("tag_id"));
		ActivityController<CommFragmentActivity> c = Robolectric.buildActivity(CommFragmentActivity.class, i).setup();
		CommFragmentActivity detail = c.get();
		FmBaseListFragment goods = page(detail);
		waitFor(() -> rows(goods) == 3);
		TextView title = detail.findViewById(R.id.fh_cates_group_text);
		assertEquals("鞋包", title.getText().toString());
		// A goods row holds more texts than cells because a cell may also show a price-drop mark
		// and its date.
		assertEquals(Arrays.asList("¥49.00", "¥79.00", "降", "06-08降价", "¥169.00", "降", "06-02降价"), row(goods, 0));
		detail.findViewById(R.id.fh_page_back).performClick();
		// Back only marks the activity as finishing, so it can still host the fragment added
		// below.
		assertTrue(detail.isFinishing());
		// A list made without arguments asks for its default category; the refresh receiver goes at destroy.
		detail.getSupportFragmentManager().beginTransaction().add(R.id.goods_pager, FavoritesFragment.newInstance()).commit();
		waitFor(() -> AppHarness.texts(detail.getWindow().getDecorView()).contains("没有这个分类"));
		Intent refresh = new Intent(FavoritesFragment.action);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(refresh));
		// Destroying the activity is what removes the receiver, as the two hasReceiverForIntent
		// checks show.
		c.pause().stop().destroy();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(refresh));
	}

	@Test
	public void searchGoods() throws Exception {
		CommFragmentActivity.showSearchGoods(RuntimeEnvironment.getApplication());
		CommFragmentActivity a = open(next("searchGoods"));
		SearchGoodsFragment f = page(a);
		EditText key = a.findViewById(R.id.fh20_layout_search_goods);
		// An empty key sends nothing: the field gets an animation and a toast instead.
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertNotNull(key.getAnimation());
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		key.setText("棉");
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		TextView nums = a.findViewById(R.id.fh_sort_goods_nums);
		// Starts in my shops (s1, s6): one goods under its shop's title row.
		waitFor(() -> "共找到1件宝贝".equals(nums.getText().toString()) && rows(f) == 2);
		assertEquals(Arrays.asList("花语衣橱"), row(f, 0));
		// The condition button widens the search to 7 goods in 9 rows: 4 shop title rows and 5
		// goods rows, with at most three goods per row (g25 g24 g23, then g21).
		a.findViewById(R.id.search_type_condition_btn).performClick();
		waitFor(() -> "共找到7件宝贝".equals(nums.getText().toString()) && rows(f) == 9);
		// Newest first within each shop, the shops in the order their newest goods come.
		assertEquals(Arrays.asList("暖居家纺", "g25 g24 g23", "g21", "潮男志", "g40", "花语衣橱", "g3", "森系小铺", "g31"),
				items(f));
		// The wait also checks row 0's prices, so the list from the previous sort cannot satisfy
		// it.
		a.findViewById(R.id.fh_sort_goods_switcher).performClick();
		waitFor(() -> rows(f) == 3 && f.getCurrListView().getChildCount() > 0
				&& row(f, 0).equals(Arrays.asList("¥9.90", "¥69.00", "¥39.90", "降", "06-03降价")));
		// Scrolling to the last of the 3 rows shows one footer, and requestNextPage then returns
		// false for these results.
		f.getCurrListView().setSelection(2);
		waitFor(() -> f.getCurrListView().getFooterViewsCount() == 1);
		assertFalse(f.requestNextPage());
		key.setText("无此宝贝");
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> "共找到0件宝贝".equals(nums.getText().toString()));
		// A sort tap with an empty key sends nothing and closes its busy dialog.
		key.setText("");
		a.findViewById(R.id.fh_sort_goods_switcher).performClick();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The title bar's right button closes the search screen.
		a.findViewById(R.id.fh_page_title_right).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void hall() throws Exception {
		CommFragmentActivity.showHall(RuntimeEnvironment.getApplication());
		CommFragmentActivity a = screen("hall").get();
		View root = a.getWindow().getDecorView();
		// The tabs load asynchronously, so they are awaited before any page is read.
		waitFor(() -> tabs(root).equals(Arrays.asList("全部", "女装", "数码")));
		HallGoodsListFragment all = page(a, 0);
		waitFor(() -> rows(all) == 6 && all.getCurrListView().getChildCount() > 1);
		assertEquals(Arrays.asList("花语衣橱"), row(all, 0));
		// Page 0 groups goods under their shop title, at most three per row.
		assertEquals(Arrays.asList("花语衣橱", "g5 g4 g3", "g2 g1", "极客数码旗舰店", "g30 g29 g28", "g27 g26"), items(all));
		// The first sort tap reloads page 0 into 4 rows whose first row is a goods row, not a
		// title.
		a.findViewById(R.id.search_condition_btn).performClick();
		waitFor(() -> rows(all) == 4 && items(all).get(0).equals("g28 g30 g26"));
		tab(root, 2);
		// The 数码 page opened after the tap already uses the new sort, as its first row shows.
		HallGoodsListFragment digital = page(a, 2);
		waitFor(() -> rows(digital) == 2 && digital.getCurrListView().getChildCount() > 0
				&& items(digital).get(0).equals("g28 g30 g26"));
		// Only the page on screen reloads with the next sort.
		a.findViewById(R.id.search_condition_btn).performClick();
		// Each further tap moves the shared sort on and reloads only the visible page; page 0
		// still has its 4 rows afterwards.
		waitFor(() -> items(digital).get(0).equals("g26 g27 g28"));
		a.findViewById(R.id.search_condition_btn).performClick();
		waitFor(() -> rows(digital) == 3);
		assertEquals(4, rows(all));
		// The search button leads to the search screen; only its intent is checked.
		a.findViewById(R.id.search_goods_btn).performClick();
		next("searchGoods");
		// One more tap gives "sale"; a hall opened after Back keeps both the label and the key.
		a.findViewById(R.id.search_condition_btn).performClick();
		a.onBackPressed();
		assertTrue(a.isFinishing());
		CommFragmentActivity.showHall(RuntimeEnvironment.getApplication());
		CommFragmentActivity b = screen("hall").get();
		TextSwitcher label = b.findViewById(R.id.favshoplist_sort_textSwitcher);
		assertEquals("销量", ((TextView) label.getCurrentView()).getText().toString().trim());
		HallGoodsListFragment reopened = page(b, 0);
		waitFor(() -> rows(reopened) == 4 && items(reopened).get(0).equals("g28 g30 g26"));
	}

	@Test
	public void hallNextPageAfterFollow() throws Exception {
		CommFragmentActivity.showHall(RuntimeEnvironment.getApplication());
		ActivityController<CommFragmentActivity> c = screen("hall");
		CommFragmentActivity a = c.get();
		View root = a.getWindow().getDecorView();
		waitFor(() -> tabs(root).size() == 3);
		// Following shop s7 on the server and then pausing and resuming makes the hall reload its
		// tabs, which now include a fourth category.
		AppHarness.await(h -> new FavshoplistHetHelp(a).getSetfavshop(h, null, "s7", true));
		c.pause().resume();
		waitFor(() -> tabs(root).equals(Arrays.asList("全部", "女装", "家居", "数码")));
		HallGoodsListFragment all = page(a, 0);
		waitFor(() -> rows(all) == 7);
		// A next page that fails is asked for again, not skipped.
		HttpServer bad = AppHarness.answering(503, null);
		// While route is open, favshoplist requests go to the failing server; the finally stops
		// that server even when an assertion fails.
		try (AutoCloseable route = AppHarness.route("favshoplist", bad.getAddress())) {
			// requestNextPage returns true because a request was sent, even though it then fails
			// with 503.
			assertTrue(all.requestNextPage());
			waitFor(() -> "服务器错误(503)".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			bad.stop(0);
		}
		// Page 2 of a "time" list starts with the group page 1 ended with: its title row is dropped.
		toEnd(all, 12);
		assertEquals(Arrays.asList("森系小铺", "g35 g34 g33", "g32", "花语衣橱", "g5 g4 g3", "极客数码旗舰店", "g30 g29 g28",
				"g27 g26", "森系小铺", "g31", "花语衣橱", "g2 g1"), items(all));
		goodsListData other = list(new goodsListData(), "新品", "x1");
		other.next_page = false;
		// With a request whose pageNum is 3, updataList appends, so the new title and goods land
		// at positions 12 and 13.
		all.setRequstListData(new FavshoplistHetHelp.FavshopGoodsRequst() {{ pageNum = 3; }});
		all.updataList(GoodsItemsDataList.TimeGoods(other));
		assertEquals(Arrays.asList("新品", "x1"), items(all).subList(12, 14));
		c.pause().stop().destroy();
		// Destroy unregisters the hall's refresh receiver.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(HallFragment.action)));
	}

	@Test
	public void hallErrorShowsPlaceholder() throws Exception {
		HttpServer bad = AppHarness.answering(503, null);
		// With favshopcate failing, the hall hides its pager and shows the placeholder, whose
		// button starts the AddShop screen.
		try (AutoCloseable route = AppHarness.route("favshopcate", bad.getAddress())) {
			CommFragmentActivity.showHall(RuntimeEnvironment.getApplication());
			CommFragmentActivity a = screen("hall").get();
			View placeholder = a.findViewById(R.id.fh_hall_changetoshop_group);
			waitFor(() -> placeholder.isShown());
			assertEquals(View.GONE, a.findViewById(R.id.favshoplist_pager).getVisibility());
			assertEquals("服务器错误(503)", ShadowToast.getTextOfLatestToast());
			a.findViewById(R.id.fh_hall_changetoshop_button).performClick();
			next("AddShop");
		} finally {
			bad.stop(0);
		}
	}

	@Test
	public void special() throws Exception {
		CommFragmentActivity.showSpecialgoods(RuntimeEnvironment.getApplication());
		CommFragmentActivity a = screen("specialgoods").get();
		View root = a.getWindow().getDecorView();
		// Three fixed tabs; the first and third pages each load their own list.
		waitFor(() -> tabs(root).equals(Arrays.asList("九块九", "限时折扣", "热销榜")));
		SpecialGoodsFragment first = page(a, 0);
		waitFor(() -> rows(first) == 2 && first.getCurrListView().getChildCount() == 2);
		assertEquals(Arrays.asList("¥9.90", "降", "05-29降价", "¥9.90", "¥9.90"), row(first, 0));
		tab(root, 2);
		SpecialGoodsFragment hot = page(a, 2);
		waitFor(() -> rows(hot) == 3 && hot.getCurrListView().getChildCount() > 1);
		assertEquals(Arrays.asList("¥169.00", "¥59.00", "¥79.00"), row(hot, 0));
		// Row 2 is only laid out after scrolling, and row() needs it on screen.
		hot.getCurrListView().setSelection(2);
		waitFor(() -> hot.getCurrListView().getLastVisiblePosition() == 2);
		assertEquals(Arrays.asList("¥139.00"), row(hot, 2));
	}

	/**
	 * Builds a list from a mix of titles and ids: a string of lowercase letters followed by digits
	 * is an id, and any other string sets the shop title for the ids after it; each goods gets
	 * image urls "m" + id and "s" + id, and next_page is forced to true. For example "A", "a1",
	 * "B", "b1" gives a1 under A and b1 under B.
	 */
	private static <T extends com.fenvatix.baseData.data.BaseListdata<goodsData>> T list(T l, String... titleIds) {
		String title = null;
		for (String s : titleIds) {
			if (!s.matches("[a-z]+\\d+")) {
				title = s;
				continue;
			}
			goodsData g = new goodsData();
			g.goods_id = s;
			g.ShowshopTitle = title;
			g.micro_image_url = "m" + s;
			g.small_image_url = "s" + s;
			l.addItem(g);
		}
		l.next_page = true;
		return l;
	}

	@Test
	public void goodsGrouping() {
		// TimeGoods groups goods by shop title in order of first appearance, at most three per
		// row: A's a1 to a4 become "a1 a2 a3" and "a4", and B's b1 and b2 share one row despite
		// the A items between them.
		GoodsItemsDataList t = GoodsItemsDataList.TimeGoods(list(new goodsListData(), "A", "a1", "B", "b1", "A", "a2", "a3", "a4", "B", "b2"));
		assertTrue(t.next_page);
		assertEquals(Arrays.asList("A", "a1 a2 a3", "a4", "B", "b1 b2"), items(t.listData));
		GoodsItemsData three = t.listData.get(1), one = t.listData.get(2);
		// A three-goods row gives micro urls in slots 0 and 1 and a small url in slot 2; a
		// one-goods row fills only slot 2, and slots 0 and 1 give null.
		assertEquals(Arrays.asList("ma1", "ma2", "sa3"), Arrays.asList(three.getImageUrl(0), three.getImageUrl(1), three.getImageUrl(2)));
		assertEquals(Arrays.asList(null, null, "sa4"), Arrays.asList(one.getImageUrl(0), one.getImageUrl(1), one.getImageUrl(2)));
		// GoodsArray ignores titles: 7 goods make rows of 3, 3 and 1, none of them a title row.
		GoodsItemsDataList flat = GoodsItemsDataList.GoodsArray(list(new goodsListData(), "x", "g1", "g2", "g3", "g4", "g5", "g6", "g7"));
		assertEquals(3, flat.listData.size());
		assertEquals(1, flat.listData.get(2).goods.size());
		assertFalse(flat.listData.get(0).isShopTitle);
		// GoodsArrayNew turns 4 goods into 2 rows, with n4 alone in slot 2 of the second row; an
		// empty list gives null.
		GoodsItemsDataList news = GoodsItemsDataList.GoodsArrayNew(list(new goodListDataNew(), "x", "n1", "n2", "n3", "n4"));
		assertEquals(2, news.listData.size());
		assertEquals("sn4", news.listData.get(1).getImageUrl(2));
		assertNull(GoodsItemsDataList.GoodsArrayNew(new goodListDataNew()));
	}
}
