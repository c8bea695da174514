/*
 * Covers the launch path. WelcomeActivity opens MainActivity when the versionen reply arrives, or
 * after 10 s without one. The file also tests MainActivity's tabs, which are hidden rather than
 * replaced, the double-back exit, the More tab's items, and the routing of push extras and links
 * to detail pages. Started activities are read from the application shadow's queue. Tests drain
 * that queue before an action and compare the next entry with the intent a CommFragmentActivity
 * show method records for the same target. Intents are compared through key(), which folds
 * component, action, data and sorted extras into one string, because Intent has no value equality.
 */
package com.lanrilix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.mysupport.v4.app.Fragment;
import android.mysupport.v4.app.FragmentManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dd.ly.AppHarness;
import com.dd.ly.R;
import com.fenvatix.baseData.data.VersionenData;
import com.fenvatix.net.NetResponseHelp.MyAppInfo;
import com.lanrilix.common.Setting;
import com.lanrilix.otherpage.AboutPageFragment;
import com.lanrilix.otherpage.CommFragmentActivity;
import com.umeng.message.UmengRegistrar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashMainTest {
	private Application app;

	@Before
	public void setUp() {
		AppHarness.server();
		AppHarness.newCaller();
		app = RuntimeEnvironment.getApplication();
	}

	private Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * Empties the started-activity queue, so next() then returns only what the coming action
	 * starts.
	 */
	private void drain() {
		while (next() != null) {
		}
	}

	/**
	 * Produces the expected intent by letting a show method record it. Draining first keeps an
	 * older entry from being returned instead.
	 */
	private Intent expected(Runnable show) {
		drain();
		show.run();
		return next();
	}

	private static String key(Intent i) {
		// The TreeMap orders extras by key, so equal extras added in a different order still give
		// the same string. A push of goods_id g5 gives the component, the action, null data and
		// {goods_id=g5}.
		TreeMap<String, Object> m = new TreeMap<String, Object>();
		Bundle b = i.getExtras();
		if (b != null)
			for (String k : b.keySet())
				m.put(k, b.get(k));
		return i.getComponent() + " " + i.getAction() + " " + i.getDataString() + " " + m;
	}

	private MainActivity main(Intent intent) {
		MainActivity m = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Idling runs the work posted during setup before the test looks at tabs or the intent
		// queue.
		ShadowLooper.idleMainLooper();
		return m;
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void resetClientInfo() throws Exception {
		// Clearing the static clientinfo makes the next get_ClientInfoData build it again. The
		// timeout test needs this after each change to the channel meta-data, and again in finally
		// so later tests start fresh.
		Field f = MyAppInfo.class.getDeclaredField("clientinfo");
		f.setAccessible(true);
		f.set(null, null);
	}

	// versionen reply: sound flag, uniqid, imei and count list stored, MainActivity opened at once
	@Test
	public void splashStoresVersionenAndOpensMainOnReply() {
		// Stale values go in first, so each change proves the reply was stored: sound off becomes
		// on, uniqid "stale" becomes empty, and the empty count list gets three entries.
		Setting old = Setting.getPreferences();
		old.setSoundOpen(false);
		old.setUniqid("stale");
		old.setUmengList("[]");
		String imei = MyAppInfo.get_ClientInfoData().getImei();
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		long start = SystemClock.uptimeMillis();
		// The default channel shows no welcome drawable.
		assertNull(((ImageView) welcome.findViewById(R.id.welcom_img)).getDrawable());
		// A one-slot array lets the lambda keep the intent it took off the queue.
		final Intent[] got = new Intent[1];
		assertTrue(AppHarness.pump(() -> (got[0] = next()) != null, 15000));
		// The switch must come from the reply, well before the 10 s timer.
		assertTrue(SystemClock.uptimeMillis() - start < 10000);
		assertEquals(MainActivity.class.getName(), got[0].getComponent().getClassName());
		assertTrue(welcome.isFinishing());
		Setting sett = Setting.getPreferences();
		assertTrue(sett.getSoundOpen());
		assertEquals("", sett.getUniqid());
		String now = MyAppInfo.get_ClientInfoData().getImei();
		assertFalse(now.isEmpty());
		assertNotEquals(imei, now);
		VersionenData.UmengcountList list = sett.getUmengcountList();
		assertEquals(3, list.list.size());
		assertEquals("goods", list.list.get(0).mark);
		assertEquals("GOODS_CLICK", list.list.get(0).umeng);
	}

	// no reply within 10 s: MainActivity anyway; the 360 channel shows welcome360
	@Test
	public void splashTimesOutToMainAndShows360Image() throws Exception {
		// Putting UMENG_CHANNEL into the package meta-data sets the channel that the welcome page
		// checks for its image. resetClientInfo follows so the change is seen.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("UMENG_CHANNEL", "mlam_0200_360");
		resetClientInfo();
		// versionen goes to a socket that never answers
		try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
				AutoCloseable route = AppHarness.route("versionen", silent.getLocalSocketAddress())) {
			// Clears any start left by setUp, so the later assertNull is about the welcome page
			// alone.
			drain();
			Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			ImageView img = welcome.findViewById(R.id.welcom_img);
			assertNotNull(img.getDrawable());
			assertEquals(R.drawable.welcome360, shadowOf(img.getDrawable()).getCreatedFromResId());
			// After 9900 ms of virtual time nothing has started. The next 100 ms reach exactly 10
			// s, and MainActivity is started.
			ShadowLooper.idleMainLooper(9900, TimeUnit.MILLISECONDS);
			assertNull(next());
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Intent i = next();
			assertNotNull(i);
			assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
			assertTrue(welcome.isFinishing());
			// a manifest without meta-data: no channel, no 360 image
			shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
			resetClientInfo();
			welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			assertNull(((ImageView) welcome.findViewById(R.id.welcom_img)).getDrawable());
		} finally {
			// Runs even if an assertion fails, so the 360 channel does not leak into later tests.
			resetClientInfo();
		}
	}

	// tabs 0/1/2 switch by hiding the others, so a tab comes back as it was
	@Test
	public void tabsSwitchKeepingEachTabsState() {
		MainActivity m = main(MainActivity.getIntent(app));
		FragmentManager fm = m.getSupportFragmentManager();
		// Tabs are found by their "index=N" tags. Tab 0 is the ExpFragment, and the hall button is
		// selected on a fresh launch.
		Fragment exp = fm.findFragmentByTag("index=0");
		assertTrue(exp instanceof ExpFragment);
		assertTrue(m.findViewById(R.id.fh20_tabs_hall_select).isSelected());
		View expView = tab(m, 0);
		// Waits up to 20 s for the hall list to show loaded rows, then records the row count to
		// compare after switching back.
		assertTrue(AppHarness.pump(() -> {
			ListView l = AppHarness.find(expView, ListView.class);
			return l != null && l.getChildCount() > 1;
		}, 20000));
		ListView list = AppHarness.find(expView, ListView.class);
		int rows = list.getAdapter().getCount();
		click(m, R.id.fh20_tabs_catelist_group);
		Fragment cat = fm.findFragmentByTag("index=1");
		assertTrue(cat instanceof CatelistFragment);
		View catView = tab(m, 1);
		// Switching away sets the previous tab's view to GONE instead of removing it.
		assertEquals(View.GONE, expView.getVisibility());
		assertTrue(catView.isShown());
		assertTrue(m.findViewById(R.id.fh20_tabs_catelist_select).isSelected());
		assertFalse(m.findViewById(R.id.fh20_tabs_hall_select).isSelected());
		click(m, R.id.fh20_tabs_more_group);
		Fragment more = fm.findFragmentByTag("index=2");
		assertTrue(more instanceof MoreFragment);
		assertEquals(View.GONE, catView.getVisibility());
		click(m, R.id.fh20_tabs_hall_group);
		// Returning finds the same fragment, the same view and the same ListView with the same row
		// count, so nothing was rebuilt or reloaded.
		assertSame(exp, fm.findFragmentByTag("index=0"));
		assertSame(expView, tab(m, 0));
		assertTrue(expView.isShown());
		assertSame(list, AppHarness.find(expView, ListView.class));
		assertEquals(rows, list.getAdapter().getCount());
		// Only the selected tab is visible. More and catelist both stay hidden.
		assertEquals(View.GONE, tab(m, 2).getVisibility());
		assertEquals(View.GONE, catView.getVisibility());
		click(m, R.id.fh20_tabs_catelist_group);
		assertSame(cat, fm.findFragmentByTag("index=1"));
		assertSame(catView, tab(m, 1));
		assertTrue(catView.isShown());
		// the push id the registrar gives reached the server (androidtoken)
		String pushId = UmengRegistrar.getRegistrationId(app);
		assertFalse(pushId.isEmpty());
		String imei = MyAppInfo.get_ClientInfoData().getImei();
		// Polls the server by imei for up to 15 s until it holds the same push id.
		assertTrue(AppHarness.pump(() -> pushId.equals(AppHarness.server().pushToken(imei)), 15000));
	}

	/** The view of the tab added i-th: tabs are added to the container in the order first shown. */
	private static View tab(MainActivity m, int i) {
		// Index i is the order of first display. In tabsSwitch this matches the tab number because
		// tabs open 0, 1, 2. A plaza launch adds tab 0 first, then tab 1.
		return ((ViewGroup) m.findViewById(R.id.fh20_tab_fragment_container)).getChildAt(i);
	}

	// Back: a second press within 2 s leaves; one after more than 2 s starts over
	@Test
	public void backTwiceWithinTwoSecondsLeaves() {
		MainActivity m = main(MainActivity.getIntent(app));
		String exit = app.getString(R.string.exit_info);
		// The first press only shows the exit toast.
		m.onBackPressed();
		assertFalse(m.isFinishing());
		assertEquals(exit, ShadowToast.getTextOfLatestToast());
		// After 2.1 s the window has passed, so the second press starts over with a new toast. A
		// third press 1.9 s later falls inside the window and finishes.
		ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
		ShadowToast.reset();
		m.onBackPressed();
		assertFalse(m.isFinishing());
		assertEquals(exit, ShadowToast.getTextOfLatestToast());
		ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
		m.onBackPressed();
		assertTrue(m.isFinishing());
	}

	// More tab: version, four Taobao H5 pages, clear cache, app link, About (dial, back)
	@Test
	public void moreTabItems() throws Exception {
		MainActivity m = main(MainActivity.getIntent(app));
		click(m, R.id.fh20_tabs_more_group);
		// The version label is built from the package's versionName.
		String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		assertEquals("版本(" + version + ")", ((TextView) m.findViewById(R.id.fh_version)).getText().toString());
		// The H5 action comes from the intent showH5 records, so the loop compares against the
		// app's own value.
		String h5 = expected(() -> CommFragmentActivity.showH5(app, "u", "t")).getAction();
		Set<String> urls = new HashSet<String>();
		// Each item must open an H5 page titled with its own label, on the same host. A set size
		// of 4 shows the four URLs all differ.
		for (int id : new int[] { R.id.fh_more_gonggao, R.id.fh_more_exit_login, R.id.fh_more_weixin, R.id.fh_more_feedback }) {
			drain();
			click(m, id);
			Intent i = next();
			assertEquals(CommFragmentActivity.class.getName(), i.getComponent().getClassName());
			assertEquals(h5, i.getAction());
			assertEquals(((TextView) m.findViewById(id)).getText().toString(), i.getStringExtra("title"));
			assertTrue(i.getStringExtra("url").startsWith("http://h5.m.taobao.com/"));
			urls.add(i.getStringExtra("url"));
		}
		assertEquals(4, urls.size());
		click(m, R.id.fh_more_clearcach);
		// Clear cache only shows a toast; it starts nothing.
		assertEquals(app.getString(R.string.clearcache), ShadowToast.getTextOfLatestToast());
		drain();
		click(m, R.id.fh_more_app);
		Intent web = next();
		// The app item leaves the app with a view intent to a web address.
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertTrue(web.getData().getScheme().startsWith("http"));
		drain();
		click(m, R.id.fh_more_about);
		Intent about = next();
		// About must start exactly what showAbout would start, extras included.
		assertEquals(key(expected(() -> CommFragmentActivity.showAbout(app))), key(about));
		ActivityController<CommFragmentActivity> ac = Robolectric.buildActivity(CommFragmentActivity.class, about).setup();
		CommFragmentActivity page = ac.get();
		ShadowLooper.idleMainLooper();
		assertTrue(page.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof AboutPageFragment);
		drain();
		click(page, R.id.fh_about_callphone);
		Intent dial = next();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial intent carries the phone number as a tel: URI without calling it.
		assertEquals("tel:010-00000000", dial.getDataString());
		click(page, R.id.fh_page_back);
		// Back on the About page finishes its activity.
		assertTrue(page.isFinishing());
	}

	// treatIntent: push extras and haodianhui links, at launch and through onNewIntent
	@Test
	public void pushAndLinksRouteToPages() {
		// Each case pairs an incoming intent with the intent it should start, or null when nothing
		// should start. An empty goods_id starts nothing, and a badge extra changes nothing. A
		// share_shop link with several ids opens the followed list; with one id it opens that
		// shop.
		Object[][] cases = {
				{ push("shop_id", "s2"), expected(() -> CommFragmentActivity.showShopInfo(app, "s2", "")) },
				{ push("goods_id", "g5"), expected(() -> CommFragmentActivity.showGoodInfo(app, "g5")) },
				{ push("goods_id", "g6").putExtra("badge", 1), expected(() -> CommFragmentActivity.showGoodInfo(app, "g6")) },
				{ link("haodianhui://m=goods&id=7"), expected(() -> CommFragmentActivity.showGoodInfo(app, "7")) },
				{ link("haodianhui://m=share_shop&ids=a,b"), expected(() -> CommFragmentActivity.showFolowshop(app)) },
				{ link("haodianhui://m=share_shop&ids=7"), expected(() -> CommFragmentActivity.showShopInfo(app, "7", "")) },
				{ push("goods_id", ""), null } };
		ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class, MainActivity.getIntent(app)).setup();
		// Each case is tried as the launch intent of a fresh MainActivity and as a new intent to
		// one already running. Both must start the same page.
		for (Object[] c : cases) {
			Intent in = (Intent) c[0];
			String want = c[1] == null ? null : key((Intent) c[1]);
			drain();
			// Copies are passed so neither use alters the case's intent. The case's toString
			// labels a failure.
			main(new Intent(in));
			Intent got = next();
			assertEquals(in.toString(), want, got == null ? null : key(got));
			drain();
			running.newIntent(new Intent(in));
			ShadowLooper.idleMainLooper();
			got = next();
			assertEquals(in.toString(), want, got == null ? null : key(got));
		}
		// A tab=plaza extra selects tab 1 at launch, so tab 0 is added first and then hidden.
		MainActivity m = main(push("tab", "plaza"));
		assertTrue(m.getSupportFragmentManager().findFragmentByTag("index=1") instanceof CatelistFragment);
		assertEquals(View.GONE, tab(m, 0).getVisibility());
		assertTrue(m.findViewById(R.id.fh20_tabs_catelist_select).isSelected());
		// Sent to the running activity, the same extra switches it to tab 1.
		running.newIntent(push("tab", "plaza"));
		ShadowLooper.idleMainLooper();
		MainActivity r = running.get();
		assertTrue(tab(r, 1).isShown());
		assertTrue(r.findViewById(R.id.fh20_tabs_catelist_select).isSelected());
	}

	private Intent push(String k, String v) {
		// MainActivity's launch intent with one push extra added.
		return MainActivity.getIntent(app).putExtra(k, v);
	}

	private Intent link(String uri) {
		// MainActivity's launch intent turned into a view intent carrying the given URI.
		return MainActivity.getIntent(app).setAction(Intent.ACTION_VIEW).setData(Uri.parse(uri));
	}
}
