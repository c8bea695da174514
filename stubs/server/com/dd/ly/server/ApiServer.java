// Stand-in for the shop's API server: a local HTTP JSON API answering the app's endpoints from catalog.json.
package com.dd.ly.server;

import com.lanrilix.common.CyptoUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** Stand-in shop API on 127.0.0.1: replies come from catalog.json and from what earlier calls stored. */
public class ApiServer {
	private static final String PREFIX = "/1_0_0/";
	private static final int PAGE = 10;

	/** One caller's stored state: a guest of a versionen token or a registered user. */
	static class Account {
		String name, passwd, mobile, pushToken;
		boolean sound = true;
		int guess = -1;
		final LinkedHashSet<String> shops = new LinkedHashSet<String>();
		final Set<String> favGoods = new HashSet<String>();
		final List<String> orders = new ArrayList<String>();
	}

	private final HttpServer http;
	private final ExecutorService pool;
	private final JSONObject cat;
	private final Map<String, JSONObject> goods = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> shops = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> tags = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> specials = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> taobao = new HashMap<String, JSONObject>();
	private final Map<String, Account> users = new HashMap<String, Account>();
	private final Map<String, Account> sessions = new HashMap<String, Account>();
	private final Set<Account> accounts = new LinkedHashSet<Account>();
	private int tokenSeq;

	private ApiServer(int port) throws IOException, JSONException {
		InputStream in = ApiServer.class.getResourceAsStream("/com/dd/ly/server/catalog.json");
		cat = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		in.close();
		index("goods", goods);
		index("shops", shops);
		index("tags", tags);
		index("specials", specials);
		JSONArray tb = cat.getJSONArray("taobao_users");
		for (int i = 0; i < tb.length(); i++)
			taobao.put(tb.getJSONObject(i).getString("tb_user"), tb.getJSONObject(i));
		JSONArray us = cat.getJSONArray("users");
		for (int i = 0; i < us.length(); i++) {
			JSONObject u = us.getJSONObject(i);
			Account a = newAccount();
			a.name = u.getString("name");
			a.passwd = u.getString("passwd");
			a.mobile = u.optString("mobile");
			a.shops.clear();
			a.shops.addAll(strs(u.optJSONArray("follow")));
			a.favGoods.addAll(strs(u.optJSONArray("fav")));
			users.put(a.name, a);
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "ApiServer");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::handle);
	}

	/** Starts a server on 127.0.0.1 (port 0 = a free one). */
	public static ApiServer start(int port) {
		try {
			ApiServer s = new ApiServer(port);
			s.http.start();
			return s;
		} catch (Exception e) {
			throw new IllegalStateException("ApiServer failed to start", e);
		}
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
	}

	/** The push token that the caller with this device_imei last sent (androidtoken), or null. */
	public synchronized String pushToken(String imei) {
		Account a = sessions.get(imei);
		return a == null ? null : a.pushToken;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(s.baseUrl());
		Thread.currentThread().join();
	}

	private void index(String key, Map<String, JSONObject> map) throws JSONException {
		JSONArray a = cat.getJSONArray(key);
		for (int i = 0; i < a.length(); i++)
			map.put(a.getJSONObject(i).getString("id"), a.getJSONObject(i));
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "";
		Map<String, String> p = new HashMap<String, String>();
		form(ex.getRequestURI().getRawQuery(), p);
		if ("POST".equals(ex.getRequestMethod()))
			form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
		String token = ex.getRequestHeaders().getFirst("device_imei");
		String type = "application/json; charset=utf-8";
		int code = 200;
		byte[] body;
		try {
			synchronized (this) {
				if ("img".equals(name)) {
					type = "image/png";
					body = png(p.get("id"), 160);
				} else if ("jumpbuy".equals(name) || "showgoodsdescimage".equals(name)) {
					type = "text/html; charset=utf-8";
					body = page(name, goods.get(p.get("id"))).getBytes(StandardCharsets.UTF_8);
				} else {
					JSONObject r = api(name, p, token == null ? "" : token);
					if (r == null) {
						code = 404;
						r = err("没有这个接口");
					}
					body = r.toString().getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (Exception e) {
			code = 500;
			body = ("{\"error\":\"服务器出错\"}").getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private static void form(String s, Map<String, String> p) {
		if (s == null)
			return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				p.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	/** One endpoint's reply; null for an unknown endpoint. */
	private JSONObject api(String name, Map<String, String> p, String token) throws JSONException {
		if ("versionen".equals(name)) {
			Account a = token.isEmpty() ? null : sessions.get(token);
			if (a == null)
				token = newToken(a = newAccount());
			return obj("push_sound", a.sound ? 1 : 0, "uniqid", uniqid(a), "user_nick", a.name == null ? "" : a.name,
					"imei", token, "count", cat.getJSONArray("count"));
		}
		Account a = caller(token);
		switch (name) {
		case "favshopcate": {
			Set<String> ids = new LinkedHashSet<String>();
			for (JSONObject g : goods.values())
				if (a.shops.contains(g.getString("shop")))
					ids.add(g.getString("tag"));
			JSONArray list = new JSONArray().put(obj("tag_id", "0", "tag_name", "全部"));
			for (String id : tags.keySet())
				if (ids.contains(id))
					list.put(obj("tag_id", id, "tag_name", tags.get(id).getString("name")));
			return obj("list", list);
		}
		case "specialitem": {
			JSONArray list = new JSONArray();
			for (JSONObject s : specials.values())
				list.put(obj("tag_id", s.getString("id"), "tag_name", s.getString("name")));
			return obj("list", list);
		}
		case "typelist": {
			JSONArray list = new JSONArray(), types = cat.getJSONArray("types");
			for (int i = 0; i < types.length(); i++) {
				JSONObject t = types.getJSONObject(i);
				JSONArray cells = new JSONArray();
				for (String id : strs(t.getJSONArray("tags")))
					cells.put(obj("tag_id", id, "tag_show_name", tags.get(id).getString("name"), "tag_image_url", img("t" + id),
							"type_id", t.getString("id")));
				list.put(obj("type_show_name", t.getString("name"), "tag_list", cells));
			}
			return obj("list", list);
		}
		case "searchlist": {
			String tag = p.getOrDefault("tag_id", "0");
			if (!isAll(tag) && !tags.containsKey(tag))
				return err("没有这个分类");
			List<JSONObject> l = sort(filter(tag, null, null, null), "time");
			return obj("next", more(l, p), "title", isAll(tag) ? "最新上架" : tags.get(tag).getString("name"), "list", goodsArray(page(l, p), a));
		}
		case "specialgoods": {
			JSONObject s = specials.get(p.get("type"));
			if (s == null)
				return err("没有这个专题");
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (String id : strs(s.getJSONArray("goods")))
				l.add(goods.get(id));
			return obj("next", more(l, p), "title", s.getString("name"), "list", goodsArray(page(l, p), a));
		}
		case "favshoplist":
			if (a.shops.isEmpty())
				return err("还没有关注的店铺，先去添加店铺吧");
			return goodsList(sort(filter(p.get("tag_id"), null, null, a.shops), p.get("sort")), p, a);
		case "searchgoods":
			return goodsList(sort(filter(null, p.get("key"), null, "1".equals(p.get("type")) ? a.shops : null), p.get("sort")), p, a);
		case "searchshop":
			return searchshop(a, p);
		case "myshoplist": {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (String id : a.shops)
				l.add(0, shops.get(id));
			return shopList(a, l, 0, null, "你关注了" + l.size() + "家店铺", 0);
		}
		case "importshopinfo":
			return importshop(a, p.get("co"));
		case "shopgoods": {
			JSONObject s = shops.get(p.get("shop_id"));
			if (s == null)
				return err("店铺不存在");
			List<JSONObject> l = sort(filter(p.get("tag_id"), p.get("key"), s.getString("id"), null), p.get("sort"));
			return obj("next_page", more(l, p), "goods_num", l.size(),
					"info", obj("shop_info", shopJson(s, a, null), "goods_info", goodsArray(page(l, p), a)));
		}
		case "guesslikeshop": {
			List<String> ids = new ArrayList<String>(shops.keySet());
			for (int i = 1; i <= ids.size(); i++) {
				int at = (a.guess + i) % ids.size();
				if (!a.shops.contains(ids.get(at))) {
					a.guess = at;
					return obj("info", shopJson(shops.get(ids.get(at)), a, null));
				}
			}
			return err("你已经关注了全部店铺");
		}
		case "goodsinfo": {
			JSONObject g = goods.get(p.get("goods_id"));
			if (g == null)
				return err("商品不存在或已下架");
			List<JSONObject> same = sort(filter(g.getString("tag"), null, null, null), "sale");
			same.remove(g);
			JSONObject info = goodsJson(g, a);
			return obj("goods_info", info, "shop_info", shopJson(shops.get(g.getString("shop")), a, null),
					"collocation_info", goodsArray(same.subList(0, Math.min(4, same.size())), a));
		}
		case "setfavshop":
			if (!shops.containsKey(p.get("shop_id")))
				return err("店铺不存在");
			if ("on".equals(p.get("action")))
				a.shops.add(p.get("shop_id"));
			else
				a.shops.remove(p.get("shop_id"));
			return obj("shop_id", p.get("shop_id"), "user_like", a.shops.contains(p.get("shop_id")) ? 1 : 0);
		case "setfavgoods":
			if (!goods.containsKey(p.get("goods_id")))
				return err("商品不存在或已下架");
			if ("on".equals(p.get("action")))
				a.favGoods.add(p.get("goods_id"));
			else
				a.favGoods.remove(p.get("goods_id"));
			return obj("goods_id", p.get("goods_id"), "like_goods", a.favGoods.contains(p.get("goods_id")) ? 1 : 0);
		case "newreg": {
			String n = p.getOrDefault("name", ""), pw = p.getOrDefault("passwd", ""), m = p.getOrDefault("mobile", "");
			if (n.isEmpty() || pw.isEmpty() || m.isEmpty())
				return err("用户名、密码和手机号都不能为空");
			if (users.containsKey(n))
				return err("该用户名已被注册");
			Account u = newAccount();
			u.name = n;
			u.passwd = pw;
			u.mobile = m;
			u.sound = a.sound;
			u.shops.addAll(a.shops);
			u.favGoods.addAll(a.favGoods);
			users.put(n, u);
			return obj("imei", newToken(u), "uniqid", uniqid(u), "user_nick", n);
		}
		case "newlogin": {
			Account u = users.get(p.get("name"));
			if (u == null || !u.passwd.equals(p.get("passwd")))
				return err("用户名或密码错误");
			return obj("imei", newToken(u), "uniqid", uniqid(u), "user_nick", u.name);
		}
		case "androidtoken":
			if (p.getOrDefault("token", "").isEmpty())
				return err("推送token为空");
			a.pushToken = p.get("token");
			return obj("result", "ok");
		case "setpushsound":
			a.sound = "1".equals(p.get("action"));
			return obj("push_sound", a.sound ? 1 : 0);
		case "coundorder": {
			String url;
			try {
				url = new String(Base64.getMimeDecoder().decode(p.getOrDefault("url", "")), StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				url = "";
			}
			if (url.isEmpty())
				return err("订单地址无效");
			a.orders.add(url);
			return obj("result", "ok", "count", a.orders.size());
		}
		default:
			return null;
		}
	}

	private JSONObject searchshop(Account a, Map<String, String> p) throws JSONException {
		String key = p.getOrDefault("key", ""), tag = p.get("tag_id"), sort = p.getOrDefault("sort", "");
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject s : shops.values()) {
			String id = s.getString("id");
			boolean hit = key.isEmpty() || s.getString("title").contains(key) || s.getString("nick").contains(key)
					|| !filter(null, key, id, null).isEmpty();
			if (hit && (isAll(tag) || !filter(tag, null, id, null).isEmpty()))
				l.add(s);
		}
		if (!sort.isEmpty()) {
			Map<JSONObject, Integer> v = new HashMap<JSONObject, Integer>();
			for (JSONObject s : l)
				v.put(s, "like".equals(sort) ? likes(s) : "grade".equals(sort) ? s.getInt("grade") : sales(s.getString("id")));
			l.sort(Comparator.comparing((JSONObject s) -> v.get(s)).reversed());
		}
		String msg = l.isEmpty() ? "没有找到相关店铺" : "共找到" + l.size() + "家店铺";
		return shopList(a, page(l, p), more(l, p), key, msg, 0).put("info_num", l.size());
	}

	/** Decodes co to the Taobao cookie, follows the shops of its tb_user and lists them. */
	private JSONObject importshop(Account a, String co) throws JSONException {
		String cookie = CyptoUtils.decode(co);
		if (cookie.isEmpty())
			return err("淘宝登录信息无效，请重新登录");
		JSONObject tb = null;
		for (String kv : cookie.split(";")) {
			String[] pair = kv.trim().split("=", 2);
			if (pair.length == 2 && "tb_user".equals(pair[0]))
				tb = taobao.get(pair[1]);
		}
		if (tb == null)
			return shopList(a, new ArrayList<JSONObject>(), 0, null, "没有找到这个淘宝账号关注的店铺", 0);
		List<JSONObject> l = new ArrayList<JSONObject>();
		int added = 0;
		for (String id : strs(tb.getJSONArray("shops"))) {
			if (a.shops.add(id))
				added++;
			l.add(shops.get(id));
		}
		return shopList(a, l, 0, null, "已从淘宝账号" + tb.getString("nick") + "导入" + added + "家新店铺", added > 0 ? 1 : 0);
	}

	/** Goods matching every given filter (null = any): tag ("0" or "" = all), key in the title, one shop, a set of shops. */
	private List<JSONObject> filter(String tag, String key, String shop, Set<String> inShops) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject g : goods.values()) {
			if (!isAll(tag) && !tag.equals(g.getString("tag")))
				continue;
			if (key != null && !key.isEmpty() && !g.getString("title").toLowerCase().contains(key.toLowerCase()))
				continue;
			if (shop != null && !shop.equals(g.getString("shop")) || inShops != null && !inShops.contains(g.getString("shop")))
				continue;
			l.add(g);
		}
		return l;
	}

	/** time = newest first, sale = most sold, off_time = latest price cut first (uncut goods last). */
	private static List<JSONObject> sort(List<JSONObject> l, String sort) {
		if ("sale".equals(sort))
			l.sort(Comparator.comparing((JSONObject g) -> g.optInt("sales")).reversed());
		else
			l.sort(Comparator.comparing((JSONObject g) -> g.optString("off_time".equals(sort) ? "cut" : "time")).reversed());
		return l;
	}

	private JSONObject goodsList(List<JSONObject> l, Map<String, String> p, Account a) throws JSONException {
		Set<String> inShops = new HashSet<String>();
		for (JSONObject g : l)
			inShops.add(g.getString("shop"));
		return obj("next_page", more(l, p), "shop_num", inShops.size(), "goods_num", l.size(), "info", goodsArray(page(l, p), a));
	}

	private JSONObject shopList(Account a, List<JSONObject> l, int next, String key, String msg, int status) throws JSONException {
		JSONArray info = new JSONArray();
		for (JSONObject s : l)
			info.put(shopJson(s, a, key));
		return obj("next_page", next, "info_num", l.size(), "info_message", msg, "show_txt_status", status, "info", info);
	}

	private JSONObject shopJson(JSONObject s, Account a, String key) throws JSONException {
		String id = s.getString("id");
		int n = filter(null, null, id, null).size();
		boolean keyHit = key != null && !key.isEmpty() && !filter(null, key, id, null).isEmpty();
		return obj("shop_id", id, "shop_title", s.getString("title"), "shop_logo", img(id), "shop_grade", s.getInt("grade"),
				"shop_type", s.getString("type"), "shop_address", s.getString("address"), "shop_like_num", likes(s),
				"shop_goods_num", n, "shop_goods_num_string", n + "件宝贝", "seller_nick", s.getString("nick"),
				"key_follow", keyHit ? 1 : 0, "user_like", a.shops.contains(id) ? 1 : 0);
	}

	/** The catalog's likes plus every account now following the shop. */
	private int likes(JSONObject s) throws JSONException {
		int n = s.getInt("likes");
		for (Account a : accounts)
			if (a.shops.contains(s.getString("id")))
				n++;
		return n;
	}

	private int sales(String shop) throws JSONException {
		int n = 0;
		for (JSONObject g : filter(null, null, shop, null))
			n += g.getInt("sales");
		return n;
	}

	/** One goods for caller a: its shop, sales, time (as sales intro and create time), a's collect state, its price cut. */
	private JSONObject goodsJson(JSONObject g, Account a) throws JSONException {
		JSONObject shop = shops.get(g.getString("shop"));
		JSONObject o = obj("id", g.getString("id"), "title", g.getString("title"), "marked_price", g.getString("marked"),
				"sale_price", g.getString("price"), "image_url", img(g.getString("id")), "like_goods",
				a.favGoods.contains(g.getString("id")) ? 1 : 0, "sale_num", g.getInt("sales"), "sales_intro",
				g.getString("time"), "create_time", g.getString("time"), "shop_id", shop.getString("id"), "shop_title",
				shop.getString("title"));
		if (g.has("cut"))
			o.put("price_history_intro", g.getString("cut").substring(5, 10) + "降价");
		return o;
	}

	private JSONArray goodsArray(List<JSONObject> l, Account a) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject g : l)
			out.put(goodsJson(g, a));
		return out;
	}

	private static <T> List<T> page(List<T> l, Map<String, String> p) {
		int from = Math.min(l.size(), (pageNo(p) - 1) * PAGE);
		return l.subList(from, Math.min(l.size(), from + PAGE));
	}

	private static int more(List<?> l, Map<String, String> p) {
		return pageNo(p) * PAGE < l.size() ? 1 : 0;
	}

	private static int pageNo(Map<String, String> p) {
		try {
			return Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	private static boolean isAll(String tag) {
		return tag == null || tag.isEmpty() || "0".equals(tag);
	}

	private String img(String id) {
		return baseUrl() + "img?id=" + id;
	}

	private Account caller(String token) throws JSONException {
		Account a = sessions.get(token);
		if (a == null) {
			a = newAccount();
			sessions.put(token, a);
		}
		return a;
	}

	/** A new account following the catalog's default shops (users' follows are replaced after). */
	private Account newAccount() throws JSONException {
		Account a = new Account();
		a.shops.addAll(strs(cat.getJSONArray("default_follow")));
		accounts.add(a);
		return a;
	}

	private String newToken(Account a) {
		String t = "tk" + (++tokenSeq) + Long.toHexString(Double.doubleToLongBits(Math.random()));
		sessions.put(t, a);
		return t;
	}

	private static String uniqid(Account a) {
		return a.name == null ? "" : CyptoUtils.encode(a.name);
	}

	private static List<String> strs(JSONArray a) throws JSONException {
		List<String> l = new ArrayList<String>();
		for (int i = 0; a != null && i < a.length(); i++)
			l.add(a.getString(i));
		return l;
	}

	private static JSONObject obj(Object... kv) throws JSONException {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2)
			o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	private static JSONObject err(String msg) throws JSONException {
		return obj("error", msg);
	}

	/** jumpbuy (the buy page) and showgoodsdescimage (the large image) as small HTML pages. */
	private String page(String name, JSONObject g) throws JSONException {
		if (g == null)
			return "<html><head><meta charset=\"utf-8\"><title>商品不存在</title></head><body>商品不存在或已下架</body></html>";
		String t = g.getString("title"), im = "<img src=\"" + img(g.getString("id")) + "\" width=\"100%\">";
		String body = "jumpbuy".equals(name) ? "<h3>" + t + "</h3>" + im + "<p>¥" + g.getString("price") + "（原价¥" + g.getString("marked")
				+ "）</p><p>" + shops.get(g.getString("shop")).getString("title") + "</p><button>立即购买</button>" : im;
		return "<html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body>" + body + "</body></html>";
	}

	/** A w×w PNG of one colour derived from id (RGB, written by hand). */
	static byte[] png(String id, int w) throws IOException {
		int h = id == null ? 0 : id.hashCode() * 0x9E3779B1;
		byte[] rgb = { (byte) (60 + (h >>> 24) % 180), (byte) (60 + (h >>> 12 & 0xff) % 180), (byte) (60 + (h & 0xff) % 180) };
		byte[] raw = new byte[(w * 3 + 1) * w];
		for (int y = 0; y < w; y++)
			for (int x = 0; x < w * 3; x++)
				raw[y * (w * 3 + 1) + 1 + x] = rgb[x % 3];
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		DeflaterOutputStream d = new DeflaterOutputStream(z);
		d.write(raw);
		d.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).array());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(t);
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
