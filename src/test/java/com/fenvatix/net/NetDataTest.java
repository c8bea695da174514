/*
 * Exercises the app's network, cache and parsing layers under Robolectric against a local
 * ApiServer. setUp opens CommFragmentActivity from the intent that showAbout records, which gives
 * the tests a NetControl, an ImageController and a FavshoplistHetHelp bound to a live screen.
 * Requests carry a Handler from AppHarness.await, and the reply Message holds the outcome in arg2
 * and a ResponseWrapData in obj. PadMessage callbacks are collected through reply. Parser tests
 * write JSON with single quotes, which json swaps for double quotes.
 */
package com.fenvatix.net;

import static com.fenvatix.net.NetResponseHelp.baseNetResponseHelp.iMessage_WhatCancel;
import static com.fenvatix.net.NetResponseHelp.baseNetResponseHelp.iMessage_WhatErr;
import static com.fenvatix.net.NetResponseHelp.baseNetResponseHelp.iMessage_WhatOk;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;

import com.dd.ly.AppHarness;
import com.dd.ly.R;
import com.dd.ly.server.ApiServer;
import com.fenvatix.baseData.data.FavshopcateList;
import com.fenvatix.baseData.data.VersionenData;
import com.fenvatix.cates.CateItemDatas;
import com.fenvatix.cates.CatesList;
import com.fenvatix.goods.Goodsinfo;
import com.fenvatix.goods.goodListDataNew;
import com.fenvatix.goods.goodsData;
import com.fenvatix.goods.goodsListData;
import com.fenvatix.net.DataCache.FileCache;
import com.fenvatix.net.DataCache.ImageController;
import com.fenvatix.net.DataCache.Save_Read_Controller;
import com.fenvatix.net.NetResponseHelp.FavshoplistHetHelp;
import com.fenvatix.net.NetResponseHelp.MyAppInfo;
import com.fenvatix.net.NetResponseHelp.baseNetResponseHelp;
import com.fenvatix.net.callback_interface.PadMessage;
import com.fenvatix.net.http.Http_ResponseData;
import com.fenvatix.shop.ShopgoodsDes;
import com.fenvatix.shop.shopItemData;
import com.fenvatix.shop.shopsListData;
import com.fenvatix.tools.json.JsonObject;
import com.fenvatix.tools.json.JsonParser;
import com.fenvatix.tools.utils.FileTools;
import com.lanrilix.common.CRequest;
import com.lanrilix.common.CyptoUtils;
import com.lanrilix.common.Setting;
import com.lanrilix.otherpage.CommFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * Native graphics give Bitmaps real pixel storage, which the PNG round trip and the getPixel check
 * rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetDataTest {
	/**
	 * One goods entry reused by several parsers; the asserts below read it back as goods_id,
	 * goods_sale_price, goods_marked_price, goods_title and image URL index 0.
	 */
	private static final String GOOD = "{'id':'g1','title':'裙子','marked_price':'99','sale_price':'59','image_url':'http://i/g1'}";
	private Application app;
	private ActivityController<CommFragmentActivity> screen;
	private FavshoplistHetHelp help;

	@Before
	public void setUp() {
		// Every test gets the server running and api.url set before any request is made.
		AppHarness.server();
		app = RuntimeEnvironment.getApplication();
		CommFragmentActivity.showAbout(app);
		// showAbout only records its start intent under Robolectric, so the activity is built from
		// that intent with whatever extras it set.
		screen = Robolectric.buildActivity(CommFragmentActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		help = new FavshoplistHetHelp(screen.get());
	}

	private static JsonObject json(String text) {
		// Any quote inside a value is swapped too, so values must not contain apostrophes.
		return (JsonObject) JsonParser.parse(text.replace('\'', '"'));
	}

	private static Object data(Message m) {
		return ((baseNetResponseHelp.ResponseWrapData) m.obj).responseData;
	}

	/** A request through the screen's NetControl, answered by help, as the request methods build it. */
	private Message send(String url, boolean needSave, Runnable after) {
		// The after hook runs right after the request is queued and before await starts pumping,
		// so a test can act while the reply is still pending.
		return AppHarness.await(h -> {
			baseNetResponseHelp.RequstWrapData d = new baseNetResponseHelp.RequstWrapData();
			d.handler = h;
			d.needSave = needSave;
			PadMessage m = new PadMessage(baseNetResponseHelp.iVersionen);
			m.obj = d;
			screen.get().getNetControl().PageGetMessage_Single(url, MyAppInfo.getHttpHeader(), help, m);
			after.run();
		});
	}

	private PadMessage reply(Consumer<AtomicReference<PadMessage>> ask) {
		// The callback fills the reference, and pump polls it, failing the test after 15 s with
		// nothing.
		AtomicReference<PadMessage> got = new AtomicReference<PadMessage>();
		ask.accept(got);
		assertTrue(AppHarness.pump(() -> got.get() != null, 15000));
		return got.get();
	}

	private Http_ResponseData image(ImageController ic, String url) {
		// The 7 sent as what must come back through getTarg, which shows that the reply carries
		// the caller's own message.
		PadMessage m = reply(got -> ic.getImageByUrl_ForBitmap(got::set, new PadMessage(7), url));
		assertEquals(7, ImageController.getTarg(m).what);
		return ImageController.getResponseData(m);
	}

	private static FileCache savedIndex() throws Exception {
		// Reads the image index the ImageController keeps on disk under the files base path, and
		// deserializes it.
		byte[] b = FileTools.GetInstance().readFileTobyteArray(FileTools.GetInstance().GetFileBasePath() + "/wwkh/catch/imageindex");
		return (FileCache) new ObjectInputStream(new ByteArrayInputStream(b)).readObject();
	}

	@Test
	public void settingsSurviveNewInstance() {
		Setting s = Setting.getPreferences();
		assertTrue(s.getSoundOpen());
		assertNull(s.getUmengcountList());
		s.setUniqid("u1");
		s.setCookie("tb_user=ann");
		s.setSoundOpen(false);
		s.setUmengList("[{\"mark\":\"goods\",\"umeng\":\"GOODS_CLICK\"}]");
		// A second getPreferences call reads the same stored values, so t sees what s wrote.
		Setting t = Setting.getPreferences();
		// An empty list string leaves the stored list in place, as the reads below show.
		t.setUmengList("");
		assertEquals("u1", t.getUniqid());
		assertEquals("tb_user=ann", t.getCookie());
		assertFalse(t.getSoundOpen());
		VersionenData.UmengcountList list = t.getUmengcountList();
		assertEquals(1, list.list.size());
		assertEquals("GOODS_CLICK", list.list.get(0).umeng);
	}

	// 200 entries at most, the eldest file goes; the index (and its limit) survives serialization.
	@Test
	public void fileCacheEvictsAndIndexSurvivesSerialization() throws Exception {
		String dir = FileTools.GetInstance().GetFileBasePath() + "/fc/";
		FileCache c = new FileCache();
		c.SetCachePath(dir);
		assertTrue(c.Write("k0", "old".getBytes()));
		// Rewriting a key replaces its bytes instead of adding a second entry.
		assertTrue(c.Write("k0", "new".getBytes()));
		assertArrayEquals("new".getBytes(), c.Read_ToBytes("k0"));
		Bitmap bmp = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
		assertTrue(c.Write("bmp", bmp));
		assertEquals(8, c.Read_ToBitmap("bmp", false, 0, true).getWidth());
		// k0, bmp and k1 to k199 make 201 entries, one over the limit, so the eldest, k0, goes
		// along with its file.
		for (int i = 1; i < 200; i++) {
			c.Write("k" + i, new byte[] { (byte) i });
		}
		assertNull(c.Read_ToBytes("k0"));
		// Files are named by the key's hashCode followed by the dtd suffix.
		assertFalse(new File(dir + "k0".hashCode() + "dtd").exists());
		assertArrayEquals(new byte[] { 1 }, c.Read_ToBytes("k1"));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(c);
		out.close();
		FileCache d = (FileCache) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertArrayEquals(new byte[] { (byte) 199 }, d.Read_ToBytes("k199"));
		assertNull(d.Read_ToBytes("k0"));
		// k200 makes 201 entries again in the copy. bmp is now the eldest and goes, which shows
		// the insertion order survived serialization.
		d.Write("k200", new byte[] { 0 });
		assertNull(d.Read_ToBytes("bmp"));
		assertArrayEquals(new byte[] { 1 }, d.Read_ToBytes("k1"));
		d.removeAll();
		assertNull(d.Read_ToBytes("k1"));
	}

	// A server image loads as a Bitmap, then comes from the cache once the server is gone; clear cache empties it.
	@Test
	public void imagesAreCachedAndClearCacheEmptiesThem() throws Exception {
		ApiServer other = ApiServer.start(0);
		String url = other.baseUrl() + "img?id=g1";
		// The controller is one per process: a fresh one keeps its index in this test's files dir.
		Field single = ImageController.class.getDeclaredField("instance");
		single.setAccessible(true);
		single.set(null, null);
		ImageController ic = screen.get().getImageController();
		Http_ResponseData r = image(ic, url);
		// A second load returning the same code 3 after other.stop shows that the image is now
		// served from the cache.
		assertEquals(3, r.responseCode);
		assertTrue(r.ResponseData instanceof Bitmap);
		other.stop();
		assertEquals(3, image(ic, url).responseCode);
		// The index is written to disk after a load, so savedIndex already holds the URL.
		assertNotNull(savedIndex().Read_ToBytes(url));
		// String content stored under the same URL key is also emptied by removeAllCache.
		ic.saveStringContent("{\"a\":1}", url);
		assertEquals("{\"a\":1}", ic.getStringContent(url));
		ic.removeAllCache();
		Http_ResponseData gone = image(ic, url);
		// With the cache empty and the server gone, the load fails with code 4 and an error text.
		assertEquals(4, gone.responseCode);
		assertEquals("图片加载失败", gone.ResponseData);
		assertNull(savedIndex().Read_ToBytes(url));
		assertNull(ic.getStringContent(url));
	}

	// needSave keeps each good reply; a later failure of that request is answered from the copy.
	@Test
	public void savedCopyAnswersFailedRequest() {
		ApiServer other = ApiServer.start(0);
		String url = other.baseUrl() + "versionen?tn=hjson";
		Message first = send(url, true, () -> { });
		assertEquals(iMessage_WhatOk, first.arg2);
		String imei = ((VersionenData) data(first)).imei;
		assertFalse(imei.isEmpty());
		other.stop();
		// The server is stopped, so this answer can only come from the copy saved by the first
		// call.
		Message offline = send(url, true, () -> { });
		assertEquals(iMessage_WhatOk, offline.arg2);
		assertEquals(imei, ((VersionenData) data(offline)).imei);
		// Without needSave the saved copy is not used, so the same failure arrives as
		// iMessage_WhatErr.
		Message plain = send(url, false, () -> { });
		assertEquals(iMessage_WhatErr, plain.arg2);
		assertEquals("网络连接失败", data(plain));
		// This URL was never saved, so needSave has nothing to answer with, and the error text
		// differs from the plain failure above.
		Message never = send(other.baseUrl() + "favshopcate?tn=hjson", true, () -> { });
		assertEquals(iMessage_WhatErr, never.arg2);
		assertEquals("接收到空数据", data(never));
	}

	@Test
	public void saveReadControllerSavesAndReadsBack() {
		Save_Read_Controller c = new Save_Read_Controller(app);
		PadMessage msg = new PadMessage(5);
		String[] path = new String[1];
		// SaveString returns the path at once and replies later. The reply's text is the
		// save_path_wzg format filled with that path.
		PadMessage saved = reply(got -> path[0] = c.SaveString(got::set, msg, "备忘 note", false, "note.txt"));
		assertEquals(msg, c.getTarg(saved));
		assertEquals(String.format(app.getString(R.string.save_path_wzg), path[0]), c.getResponseData_String(saved));
		assertEquals("备忘 note", FileTools.GetInstance().readString(path[0]));
		Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.RED);
		PadMessage shot = reply(got -> path[0] = c.Save(got::set, msg, bmp, false, "pic.png"));
		assertEquals(String.format(app.getString(R.string.save_path_wzg), path[0]), c.getResponseData_String(shot));
		// The image is read back by its key name. Bounds of 100 by 100 leave the 40-wide image at
		// full width.
		PadMessage read = reply(got -> c.read_FileBitmap_key(got::set, msg, "pic.png", 100, 100));
		Bitmap back = c.getResponseData_Bitmap(read);
		assertEquals(40, back.getWidth());
		assertEquals(Color.RED, back.getPixel(3, 3));
		// A missing file replies with a null bitmap rather than failing.
		assertNull(c.getResponseData_Bitmap(reply(got -> c.read_FileBitmap_key(got::set, msg, "none.png", 10, 10))));
		// a read by uri closes each stream it opens; two more reads leave the bitmap handed out above usable
		int[] open = new int[1];
		Uri uri = Uri.parse("content://pics/1");
		byte[] png = FileTools.GetInstance().readFileTobyteArray(path[0]);
		shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> {
			open[0]++;
			return new ByteArrayInputStream(png) {
				@Override
				public void close() {
					open[0]--;
				}
			};
		});
		assertEquals(40, c.getResponseData_Bitmap(reply(got -> c.read_ImageUri(got::set, msg, uri, 100, 100))).getWidth());
		assertEquals(0, open[0]);
		assertNotNull(c.getResponseData_Bitmap(reply(got -> c.read_ID_Bitmap(got::set, msg, R.drawable.heart, 100, 100))));
		assertFalse(back.isRecycled());
	}

	// Requests no screen makes: push sound, order, special goods and version reply iMessage_WhatOk
	// with the parsed data.
	@Test
	public void apiCallsNoScreenMakesStillWork() {
		// A fresh caller starts with server state untouched by other tests, so the push_sound and
		// imei checks see only this test's requests.
		AppHarness.newCaller();
		assertEquals(iMessage_WhatOk, AppHarness.await(h -> help.getSetpushsound(h, null, false)).arg2);
		Message v = AppHarness.await(h -> help.getVersionen(h, "tag"));
		assertEquals(iMessage_WhatOk, v.arg2);
		assertEquals("tag", ((baseNetResponseHelp.ResponseWrapData) v.obj).tag);
		VersionenData version = (VersionenData) data(v);
		// getSetpushsound with false ran first, so the version reply reports push_sound as false.
		assertFalse(version.push_sound);
		assertEquals(MyAppInfo.get_ClientInfoData().getImei(), version.imei);
		assertEquals(3, version.umengList.list.size());
		assertEquals(iMessage_WhatOk, AppHarness.await(h -> help.getCoundorder(h, null, "http://buy.example/order?id=1")).arg2);
		FavshoplistHetHelp.SpecialGoodsRequst req = new FavshoplistHetHelp.SpecialGoodsRequst();
		req.type = "91";
		goodListDataNew goods = (goodListDataNew) data(AppHarness.await(h -> help.getSpecialGoods(h, null, req)));
		assertEquals("九块九", goods.shop_num);
		assertEquals(6, goods.listData.size());
		assertFalse(goods.next_page);
	}

	// An error reply gives iMessage_WhatErr with the server's text; a request cut by the screen's
	// destroy gives iMessage_WhatCancel.
	@Test
	public void errorRepliesAndCancelledRequests() throws Exception {
		AppHarness.newCaller();
		// An empty order URL makes the server reply with an error text, which comes back as data
		// along with the caller's tag.
		Message err = AppHarness.await(h -> help.getCoundorder(h, "t", ""));
		assertEquals(iMessage_WhatErr, err.arg2);
		assertEquals("订单地址无效", data(err));
		assertEquals("t", ((baseNetResponseHelp.ResponseWrapData) err.obj).tag);
		// With a backlog of 5 the socket completes connections without ever accepting them, so the
		// request stays pending until the destroy in the after hook cuts it.
		try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
			Message cut = send("http://127.0.0.1:" + silent.getLocalPort() + "/1_0_0/versionen", false,
					() -> screen.pause().stop().destroy());
			assertEquals(iMessage_WhatCancel, cut.arg2);
		}
	}

	@Test
	public void versionAndTabRepliesParse() {
		// A push_sound of 1 parses as true.
		VersionenData v = VersionenData.parser(json("{'push_sound':1,'uniqid':'u','imei':'i','user_nick':'n','count':[{'mark':'m','umeng':'U'}]}"));
		assertTrue(v.push_sound);
		assertEquals("n", v.user_nick);
		assertEquals("U", v.umengList.list.get(0).umeng);
		// The string '0' gives false. An empty count list keeps its raw JSON but yields no parsed
		// list.
		v = VersionenData.parser(json("{'push_sound':'0','count':[]}"));
		assertFalse(v.push_sound);
		assertEquals("[]", v.UmengcountListJson);
		assertNull(v.umengList);
		// Missing fields default to false and null.
		v = VersionenData.parser(json("{}"));
		assertFalse(v.push_sound);
		assertNull(v.UmengcountListJson);
		FavshopcateList tabs = FavshopcateList.parserFavshopcate(json("{'list':[{'tag_id':'0','tag_name':'全部'}]}"));
		assertEquals("全部", tabs.list.get(0).tag_name);
		// An empty list parses to a null list, not an empty one.
		assertNull(FavshopcateList.parserPecialitem(json("{'list':[]}")).list);
	}

	@Test
	public void goodsRepliesParse() {
		// The number 3 for shop_num comes back as the string "3".
		goodsListData list = goodsListData.parser(json("{'next_page':1,'shop_num':3,'goods_num':'12','info':[" + GOOD + "," + GOOD + "]}"), false);
		assertTrue(list.next_page);
		assertEquals("3", list.shop_num);
		assertEquals("12", list.goods_num);
		goodsData g = list.listData.get(0);
		assertEquals("g1", g.goods_id);
		assertEquals("59", g.goods_sale_price);
		assertEquals("http://i/g1", g.getImageUrl(0));
		assertFalse(g.like_goods);
		assertNull(g.ShowshopTitle);
		// isNew inserts the goods newest first by create_time; equal times keep the reply's order.
		String t = "{'id':'%s','create_time':'2024-0%d-01 10:00:00','like_goods':1,'shop_title':'店'}";
		// The %d values 5, 7, 6 and 7 set each create_time's month, so b and d tie as newest and
		// keep their reply order, followed by c, then a.
		list = goodsListData.parser(json("{'info':[" + String.format(t, "a", 5) + "," + String.format(t, "b", 7) + ","
				+ String.format(t, "c", 6) + "," + String.format(t, "d", 7) + "]}"), true);
		assertEquals(Arrays.asList("b", "d", "c", "a"), Arrays.asList(list.listData.get(0).goods_id, list.listData.get(1).goods_id,
				list.listData.get(2).goods_id, list.listData.get(3).goods_id));
		assertTrue(list.listData.get(0).like_goods);
		assertEquals("店", list.listData.get(0).ShowshopTitle);
		// A next_page of 2 is not taken as true. A missing goods_num becomes "0" and a missing
		// info gives a null list.
		list = goodsListData.parser(json("{'next_page':2}"), true);
		assertFalse(list.next_page);
		assertEquals("0", list.goods_num);
		assertNull(list.listData);
		// goodListDataNew reads next, title and list, and the title lands in shop_num.
		goodListDataNew page = goodListDataNew.parser(json("{'next':1,'title':'热销榜','list':[" + GOOD + "]}"), false);
		assertTrue(page.next_page);
		assertEquals("热销榜", page.shop_num);
		assertEquals("裙子", page.listData.get(0).goods_title);
		assertNull(goodListDataNew.parser(json("{'title':'x','list':[]}"), false).listData);
		Goodsinfo info = Goodsinfo.parser(json("{'goods_info':" + GOOD + ",'shop_info':{'shop_id':'s1','user_like':1},'collocation_info':[" + GOOD + "]}"));
		assertEquals("99", info.goods_info.goods_marked_price);
		assertTrue(info.shopInfo.user_like);
		assertEquals(1, info.collocation_info.size());
		info = Goodsinfo.parser(json("{'goods_info':" + GOOD + "}"));
		assertNull(info.shopInfo);
		assertNull(info.collocation_info);
		// Without goods_info the whole parse returns null.
		assertNull(Goodsinfo.parser(json("{'shop_info':{}}")));
	}

	@Test
	public void shopAndCategoryRepliesParse() {
		String shop = "{'shop_id':'s1','shop_title':'花语','shop_logo':'http://i/s1','shop_grade':8,'user_like':1,'shop_goods_num':5}";
		// The search key passed in is copied onto each shop item.
		shopsListData shops = shopsListData.parser(json("{'next_page':1,'info_num':'2','info_message':'共找到','show_txt_status':1,'info':[" + shop + "]}"), "key");
		assertTrue(shops.next_page && shops.show_txt_status);
		assertEquals("2", shops.info_num);
		shopItemData s = shops.listData.get(0);
		assertEquals("key", s.searchKey);
		assertEquals(8, s.shop_grade);
		assertEquals("5", s.shop_goods_num);
		assertTrue(s.user_like);
		assertEquals("http://i/s1", s.getImageUrl(0));
		shops = shopsListData.parser(json("{'show_txt_status':0,'info':[]}"), null);
		assertFalse(shops.show_txt_status);
		assertNull(shops.listData);
		ShopgoodsDes des = ShopgoodsDes.parser(json("{'next_page':0,'goods_num':4,'info':{'shop_info':{'shop_id':'s2','user_like':2},'goods_info':[" + GOOD + "]}}"));
		assertEquals("s2", des.shopInfo.shop_id);
		// A user_like of 2 parses as false, so only 1 counts as liked.
		assertFalse(des.shopInfo.user_like);
		assertEquals("4", des.goodsList.goods_num);
		assertEquals(1, des.goodsList.listData.size());
		// Missing goods_info still yields a goodsList, but with a null listData.
		assertNull(ShopgoodsDes.parser(json("{'info':{'shop_info':{}}}")).goodsList.listData);
		StringBuilder tags = new StringBuilder();
		for (int i = 1; i <= 5; i++) {
			tags.append(i > 1 ? "," : "").append("{'tag_id':'" + i + "','tag_show_name':'t" + i + "','tag_image_url':'http://i/t" + i + "'}");
		}
		// The named type gives a header item, then its five tags are grouped four to a row, as a
		// row of four and a row of one. listData ends with 3 items, so the type with an empty name
		// and the type with no tags add none.
		CatesList cates = CatesList.parser(json("{'list':[{'type_show_name':'女装','tag_list':[" + tags
				+ "]},{'type_show_name':'','tag_list':[" + tags + "]},{'type_show_name':'空','tag_list':[]}]}"));
		assertEquals(3, cates.listData.size());
		CateItemDatas head = cates.listData.get(0), row = cates.listData.get(1), rest = cates.listData.get(2);
		assertTrue(head.iscateName);
		assertEquals("女装", head.showCateName);
		assertEquals(4, row.cates.size());
		assertEquals("http://i/t4", row.getImageUrl(3));
		assertEquals("5", rest.cates.get(0).param);
		// Index 1 of a one-tag row returns null instead of throwing.
		assertNull(rest.getImageUrl(1));
		// An empty type list makes the parse return null.
		assertNull(CatesList.parser(json("{'list':[]}")));
	}

	// encode/decode round trip (Chinese too); text encode did not make decodes to "" as callers expect.
	@Test
	public void cryptoRoundTripAndLinkParams() {
		String code = CyptoUtils.encode("好店会员 Ann");
		assertFalse(code.contains("Ann"));
		assertEquals("好店会员 Ann", CyptoUtils.decode(code));
		assertEquals("", CyptoUtils.decode("不是密文"));
		// Keys are taken after the '?', values stay URL-encoded, and a bare key maps to an empty
		// string.
		Map<String, String> link = CRequest.URLRequest("http://share.example/new/share?scheme=x&m=share_shop&ids=s1%2Cs2&flag");
		assertEquals("share_shop", link.get("m"));
		assertEquals("s1%2Cs2", link.get("ids"));
		assertEquals("", link.get("flag"));
		// The text before '?' is never taken as part of a key.
		assertFalse(link.containsKey("http://share.example/new/share?scheme"));
	}
}
