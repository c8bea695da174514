/*
 * Builds the app's HTTP requests and turns their JSON replies into result objects. Each public
 * request method fills query parameters or a signed POST body. It then wraps the caller's Handler
 * and tag in a RequstWrapData, attaches that to a PadMessage carrying a request code, and passes
 * both to netcontroller with this object as the reply helper. parserData receives the reply
 * together with that code. When the "error" string is empty, it dispatches to a private parser
 * that stores the result in responseData.responseData. Several codes share a parser, and two of
 * them expect a wrapped tag, so a request method and its parser branch must be changed together.
 */
package com.fenvatix.net.NetResponseHelp;

import android.os.Handler;
import android.text.TextUtils;

import com.fenvatix.app.baseStruct.MyApplication;
import com.fenvatix.baseData.data.FavshopcateList;
import com.fenvatix.baseData.data.VersionenData;
import com.fenvatix.cates.CatesList;
import com.fenvatix.goods.Goodsinfo;
import com.fenvatix.goods.goodListDataNew;
import com.fenvatix.goods.goodsListData;
import com.fenvatix.net.RequstManagerWrapper.RequstManagerWraper;
import com.fenvatix.net.callback_interface.PadMessage;
import com.fenvatix.net.http.NetTask;
import com.fenvatix.shop.ShopgoodsDes;
import com.fenvatix.shop.shopItemData;
import com.fenvatix.shop.shopsListData;
import com.fenvatix.tools.json.JsonObject;
import com.fenvatix.tools.utils.Base64;
import com.lanrilix.app.baseActivity.MonitoredManagerInterface;
import com.lanrilix.common.CyptoUtils;
import com.lanrilix.common.Setting;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class FavshoplistHetHelp extends baseNetResponseHelp {
	public final String TAG = "com.fenvatix.net.NetResponseHelp.FavshoplistHetHelp";

	public FavshoplistHetHelp(MonitoredManagerInterface myactivity) {
		super(myactivity);
	}

	@SuppressWarnings("unchecked")
	public NetTask getVersionen(Handler handler, Object tag) {
		// The code given to PadMessage picks the parserData branch. RequstWrapData carries the
		// handler and tag so the reply can be matched to this caller.
		PadMessage imessage = new PadMessage(iVersionen);
		RequstWrapData tagData = new RequstWrapData();
		tagData.handler = handler;
		tagData.tag = tag;
		imessage.obj = tagData;
		return netcontroller.PageGetMessage_Single(RequstManagerWraper.get_Versionen(), MyAppInfo.getHttpHeader(), this, imessage);
	}

	// 获取平台
	@SuppressWarnings("unchecked")
	public NetTask getFavshopcate(Handler handler, Object tag) {
		PadMessage imessage = new PadMessage(iFavshopcate);
		RequstWrapData tagData = new RequstWrapData();
		tagData.handler = handler;
		tagData.tag = tag;
		imessage.obj = tagData;
		return netcontroller.PageGetMessage_Single(RequstManagerWraper.get_Favshopcate(), MyAppInfo.getHttpHeader(), this, imessage);
	}

	// 获取平台货品
	@SuppressWarnings("unchecked")
	public NetTask getFavshopGoods(Handler handler, Object tag, FavshopGoodsRequst requst) {
		// isNew is true only for sort "time". It is carried with the caller's tag as Object[]{tag,
		// isNew}, because parFavshoplist for iFavshoplist and iSearchgoods expects exactly that
		// shape.
		boolean isNew = TextUtils.equals("time", requst.sort);
		// The page number becomes a string by concatenation; for example, pageNum 2 is sent as
		// "2". If sort is null, TextUtils.equals returns false, so isNew is false.
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("sort", requst.sort);
		parms.put("tag_id", requst.tag_id);
		parms.put("page", "" + requst.pageNum);

		PadMessage imessage = new PadMessage(iFavshoplist);
		RequstWrapData tagData = new RequstWrapData();
		tagData.handler = handler;
		// Example: tag "list" with sort "time" is sent as {"list", true}. parFavshoplist later
		// restores "list" as the tag and parses with isNew true.
		tagData.tag = new Object[] { tag, isNew };
		imessage.obj = tagData;
		return netcontroller.PageGetMessage_Single(RequstManagerWraper.get_FAVSHOPLISTUrl(parms), MyAppInfo.getHttpHeader(), this, imessage);
	}

	// 获取特价项目
	@SuppressWarnings("unchecked")
	public NetTask getSPECIALITEM(Handler handler, Object tag) {
		PadMessage imessage = new PadMessage(iSPECIALITEM);
		RequstWrapData tagData = new RequstWrapData();
		tagData.handler = handler;
		tagData.tag = tag;
		imessage.obj = tagData;
		return netcontroller.PageGetMessage_Single(RequstManagerWraper.get_SPECIALITEMUrl(), MyAppInfo.getHttpHeader(), this, imessage);
	}

	// 获取特价商品
	@SuppressWarnings("unchecked")
	public NetTask getSpecialGoods(Handler handler, Object tag, SpecialGoodsRequst requst) {

		// The reply goes through pariSpecialGoodsNew, which always parses with isNew false.
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("type", requst.type);
		parms.put("page", "" + requst.pageNum);

		PadMessage imessage = new PadMessage(iSpecialGoods);
		RequstWrapData tagData = new RequstWrapData();
		tagData.handler = handler;
		tagData.tag = tag;
		imessage.obj = tagData;
		return netcontroller.PageGetMessage_Single(RequstManagerWraper.get_SPECIALGOODSUrl(parms), MyAppInfo.getHttpHeader(), this, imessage);
	}

	// 获取分类列表
	@SuppressWarnings("unchecked")
	public NetTask getCatelists(Handler handler, Object tag) {
		PadMessage imessage = new PadMessage(iCatelists);
		RequstWrapData tagData = new RequstWrapData();
		tagData.handler = handler;
		tagData.tag = tag;
		imessage.obj = tagData;
		return netcontroller.PageGetMessage_Single(RequstManagerWraper.get_CatelistsUrl(), MyAppInfo.getHttpHeader(), this, imessage);
	}

	// 我的全部提货列表
	@SuppressWarnings("unchecked")
	public NetTask getMygoodslist(Handler handler, Object tag, requstListData requst, String tagid) {

		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("page", "" + requst.pageNum);
		// tagid is sent exactly as given. getMyNewgoodslist calls the same URL with "0".
		parms.put("tag_id", tagid);

		PadMessage imessage = new PadMessage(iMygoodslist);
		RequstWrapData tagData = new RequstWrapData();
		tagData.handler = handler;
		tagData.tag = tag;
		imessage.obj = tagData;
		return netcontroller.PageGetMessage_Single(RequstManagerWraper.get_MygoodslistUrl(parms), MyAppInfo.getHttpHeader(), this, imessage);

	}

	// 我最新的提货列表
	@SuppressWarnings("unchecked")
	public NetTask getMyNewgoodslist(Handler handler, Object tag, requstListData requst) {
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("page", "" + requst.pageNum);
		parms.put("tag_id", "0");
		// This reuses iMygoodslist from getMygoodslist, so both replies go through the same parser.
		// The tag_id is fixed at "0".
		PadMessage imessage = new PadMessage(iMygoodslist);
		RequstWrapData tagData = new RequstWrapData();
		tagData.handler = handler;
		tagData.tag = tag;
		imessage.obj = tagData;
		return netcontroller.PageGetMessage_Single(RequstManagerWraper.get_MygoodslistUrl(parms), MyAppInfo.getHttpHeader(), this, imessage);
	}

	// 记录下token
	@SuppressWarnings("unchecked")
	public NetTask putAndroidToken(Handler handler, Object tag, String token) {
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("token", token);
		// iAndroidtoken, iSetpushsound and iCoundorder have no branch in parserData. A reply
		// without an error sets no responseData here.
		PadMessage imessage = new PadMessage(iAndroidtoken);
		RequstWrapData tagData = new RequstWrapData();
		tagData.handler = handler;
		tagData.tag = tag;
		imessage.obj = tagData;
		return netcontroller.PageGetMessage_Single(RequstManagerWraper.get_AndroidTokenUrl(parms), MyAppInfo.getHttpHeader(), this, imessage);
	}

	// 记录推送声音的状态
	@SuppressWarnings("unchecked")
	public NetTask getSetpushsound(Handler handler, Object tag, boolean open) {
		HashMap<String, String> parms = new HashMap<String, String>();
		// A true value sends action "1" and a false value sends "0".
		parms.put("action", open ? "1" : "0");
		PadMessage imessage = new PadMessage(iSetpushsound);
		RequstWrapData tagData = new RequstWrapData();
		tagData.handler = handler;
		tagData.tag = tag;
		imessage.obj = tagData;
		return netcontroller.PageGetMessage_Single(RequstManagerWraper.get_SetpushsoundUrl(parms), MyAppInfo.getHttpHeader(), this, imessage);
	}

	// 抓订单
	@SuppressWarnings("unchecked")
	public NetTask getCoundorder(Handler handler, Object tag, String url) {
		HashMap<String, String> parms = new HashMap<String, String>();
		// getBytes() with no argument uses the platform default charset. The URL therefore travels
		// Base64-encoded in a single parameter.
		parms.put("url", Base64.base64Encode(url.getBytes()));
		PadMessage imessage = new PadMessage(iCoundorder);
		RequstWrapData tagData = new RequstWrapData();
		tagData.handler = handler;
		tagData.tag = tag;
		imessage.obj = tagData;
		return netcontroller.PageGetMessage_Single(RequstManagerWraper.get_CoundorderUrl(parms), MyAppInfo.getHttpHeader(), this, imessage);
	}

	// 收藏或者取消收藏店铺
	@SuppressWarnings("unchecked")
	public NetTask getSetfavshop(Handler handler, Object tag, String shop_id, boolean colloction) {
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("shop_id", shop_id);
		// true sends "on" and false sends "off". The reply is handled in the iSetfavshop branch,
		// which also flags a full refresh.
		parms.put("action", colloction ? "on" : "off");
		PadMessage imessage = new PadMessage(iSetfavshop);
		RequstWrapData tagData = new RequstWrapData();
		tagData.handler = handler;
		tagData.tag = tag;
		imessage.obj = tagData;
		return netcontroller.PageGetMessage_Single(RequstManagerWraper.get_SetfavshopUrl(parms), MyAppInfo.getHttpHeader(), this, imessage);
	}

	// 收藏或者取消商品
	@SuppressWarnings("unchecked")
	public NetTask getSetfavgoods(Handler handler, Object tag, String goods_id, boolean colloction) {
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("goods_id", goods_id);
		parms.put("action", colloction ? "on" : "off");
		PadMessage imessage = new PadMessage(iSetfavgoods);
		RequstWrapData tagData = new RequstWrapData();
		tagData.handler = handler;
		tagData.tag = tag;
		imessage.obj = tagData;
		return netcontroller.PageGetMessage_Single(RequstManagerWraper.get_SetfavgoodsUrl(parms), MyAppInfo.getHttpHeader(), this, imessage);
	}

	// 注册
	@SuppressWarnings("unchecked")
	public NetTask getNewreg(Handler handler, Object tag, String name, String passwd, String mobile) {

		// keys and values are parallel arrays and must stay in the same order. computeSig turns
		// them into the body string, which is posted as UTF-8 bytes.
		String[] keys = { "name", "passwd", "mobile" };
		String[] values = { name, passwd, mobile };

		byte[] datas = null;
		try {
			// Every Java platform supports UTF-8, so this catch is not reached in practice. If it
			// were, datas would stay null.
			datas = MyAppInfo.computeSig(keys, values).getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		PadMessage imessage = new PadMessage(iNewreg);
		RequstWrapData tagData = new RequstWrapData();
		tagData.handler = handler;
		tagData.tag = tag;
		imessage.obj = tagData;
		return netcontroller.PagePostMessage_Single(RequstManagerWraper.get_Newreg(), MyAppInfo.getHttpHeader(), this, datas, imessage);
	}

	// 登陆
	@SuppressWarnings("unchecked")
	public NetTask getNewlogin(Handler handler, Object tag, String name, String passwd) {

		String[] keys = { "name", "passwd" };
		String[] values = { name, passwd };

		byte[] datas = null;
		try {
			// The body is built the same way as for registration: the keys and values are passed
			// through computeSig and encoded as UTF-8.
			datas = MyAppInfo.computeSig(keys, values).getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		PadMessage imessage = new PadMessage(iNewlogin);
		RequstWrapData tagData = new RequstWrapData();
		tagData.handler = handler;
		tagData.tag = tag;
		imessage.obj = tagData;
		return netcontroller.PagePostMessage_Single(RequstManagerWraper.get_Newlogin(), MyAppInfo.getHttpHeader(), this, datas, imessage);
	}

	// 搜索商品
	@SuppressWarnings("unchecked")
	public NetTask getSearchGoods(Handler handler, Object tag, SearchGoodsRequst requst) {
		// Same rule as getFavshopGoods: the tag is wrapped with isNew because iSearchgoods shares
		// the unpacking parser with iFavshoplist.
		boolean isNew = TextUtils.equals("time", requst.sort);

		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("key", requst.key);
		parms.put("sort", requst.sort);
		parms.put("type", requst.type);
		parms.put("page", "" + requst.pageNum);

		PadMessage imessage = new PadMessage(iSearchgoods);
		RequstWrapData tagData = new RequstWrapData();
		tagData.handler = handler;
		tagData.tag = new Object[] { tag, isNew };
		imessage.obj = tagData;
		return netcontroller.PageGetMessage_Single(RequstManagerWraper.get_SearchgoodsUrl(parms), MyAppInfo.getHttpHeader(), this, imessage);
	}

	// 搜索店铺
	@SuppressWarnings("unchecked")
	public NetTask getSearchShop(Handler handler, Object tag, SearchShopRequst requst) {
		// The reply branch casts the tag to String and uses it as the search key. Callers must
		// therefore pass a String or null here.
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("key", requst.key);
		parms.put("sort", requst.sort);
		parms.put("tag_id", requst.tag_id);
		parms.put("page", "" + requst.pageNum);

		PadMessage imessage = new PadMessage(iSearchshop);
		RequstWrapData tagData = new RequstWrapData();
		tagData.handler = handler;
		tagData.tag = tag;
		imessage.obj = tagData;
		return netcontroller.PageGetMessage_Single(RequstManagerWraper.get_SearchShopUrl(parms), MyAppInfo.getHttpHeader(), this, imessage);
	}

	// 导入已有店铺
	@SuppressWarnings("unchecked")
	public NetTask getImportshopinfo(Handler handler, Object tag, String co) {

		String[] keys = { "co" };
		// co goes through CyptoUtils.encode before signing, so the body carries the encoded form,
		// not the raw value. This reply's branch also casts the tag to String.
		String[] values = { CyptoUtils.encode(co) };

		byte[] datas = null;
		try {
			datas = MyAppInfo.computeSig(keys, values).getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		PadMessage imessage = new PadMessage(iImportshopinfo);
		RequstWrapData tagData = new RequstWrapData();
		tagData.handler = handler;
		tagData.tag = tag;
		imessage.obj = tagData;
		return netcontroller.PagePostMessage_Single(RequstManagerWraper.get_Importshopinfo(), MyAppInfo.getHttpHeader(), this, datas, imessage);
	}

	// 获取我的店铺列表
	@SuppressWarnings("unchecked")
	public NetTask getMyshoplist(Handler handler, Object tag) {
		// As with the shop search, the tag must be a String or null, because the iMyshoplist
		// branch casts it.
		PadMessage imessage = new PadMessage(iMyshoplist);
		RequstWrapData tagData = new RequstWrapData();
		tagData.handler = handler;
		tagData.tag = tag;
		imessage.obj = tagData;
		return netcontroller.PageGetMessage_Single(RequstManagerWraper.get_Myshoplist(), MyAppInfo.getHttpHeader(), this, imessage);
	}

	// 获取店铺商品
	@SuppressWarnings("unchecked")
	public NetTask getShopgoods(Handler handler, Object tag, ShopgoodsRequst requst) {
		// All five request fields are sent. ShopgoodsRequst defaults to key "", shop_id "", tag_id
		// "0" and sort "time".
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("key", requst.key);
		parms.put("shop_id", requst.shop_id);
		parms.put("sort", requst.sort);
		parms.put("tag_id", requst.tag_id);
		parms.put("page", "" + requst.pageNum);
		PadMessage imessage = new PadMessage(iShopgoods);
		RequstWrapData tagData = new RequstWrapData();
		tagData.handler = handler;
		tagData.tag = tag;
		imessage.obj = tagData;
		return netcontroller.PageGetMessage_Single(RequstManagerWraper.get_ShopgoodsUrl(parms), MyAppInfo.getHttpHeader(), this, imessage);
	}

	// 获取猜你喜欢店铺
	@SuppressWarnings("unchecked")
	public NetTask getGuesslikeshop(Handler handler, Object tag) {
		PadMessage imessage = new PadMessage(iGuesslikeshop);
		RequstWrapData tagData = new RequstWrapData();
		tagData.handler = handler;
		tagData.tag = tag;
		imessage.obj = tagData;
		return netcontroller.PageGetMessage_Single(RequstManagerWraper.get_Guesslikeshop(), MyAppInfo.getHttpHeader(), this, imessage);
	}

	// 获取货品item的信息
	@SuppressWarnings("unchecked")
	public NetTask getGoodsInfo(Handler handler, Object tag, String goods_id) {
		// The reply is parsed by Goodsinfo.parser from the whole JSON object.
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("goods_id", goods_id);
		PadMessage imessage = new PadMessage(iGoodsinfo);
		RequstWrapData tagData = new RequstWrapData();
		tagData.handler = handler;
		tagData.tag = tag;
		imessage.obj = tagData;
		return netcontroller.PageGetMessage_Single(RequstManagerWraper.get_GoodsInfoUrl(parms), MyAppInfo.getHttpHeader(), this, imessage);
	}

	// code is the request code passed to PadMessage by the request methods above
	@Override
	protected String parserData(JsonObject jsonData, ResponseWrapData responseData, int code) {
		// The result is null on success and the server's error text otherwise. When there is an
		// error, no parser runs, so responseData.responseData is left untouched.
		String erroinfo = jsonData.getString("error");
		if (TextUtils.isEmpty(erroinfo)) {
			switch (code) {
			case iVersionen:
				parVersionen(jsonData, responseData);
				break;
			case iFavshopcate:
				parFavshopcate(jsonData, responseData);
				break;
			case iFavshoplist:
			case iSearchgoods:
				// Both codes rely on the Object[]{tag, isNew} wrapping done by getFavshopGoods and
				// getSearchGoods.
				parFavshoplist(jsonData, responseData);
				break;
			case iSPECIALITEM:
				parserPecialitem(jsonData, responseData);
				break;
			case iSpecialGoods:
				pariSpecialGoodsNew(jsonData, responseData);
				break;
			case iMygoodslist:
				// iMygoodslist replies, from both my-goods request methods, use the same parser as
				// iSpecialGoods.
				pariSpecialGoodsNew(jsonData, responseData);
				break;
			case iCatelists:
				parCates(jsonData, responseData);
				break;
			case iNewreg:
				parNewreg(jsonData, responseData);
				break;
			case iNewlogin:
				parNewlogin(jsonData, responseData);
				// The refresh flag is set after parNewlogin. It is therefore skipped if parsing
				// throws.
				MyApplication.getApplication().setAllRefresh();
				break;
			case iSearchshop:
				// iSearchshop, iImportshopinfo and iMyshoplist cast the caller's tag to String and use
				// it as the search key. Any non-String tag throws ClassCastException.
				parShopList(jsonData, responseData, (String) responseData.tag);
				break;
			case iImportshopinfo:
				parShopList(jsonData, responseData, (String) responseData.tag);
				break;
			case iSetfavshop:
				// A shop favourite change also flags a full refresh. It then falls through to the
				// favourite refresh that iSetfavgoods does.
				MyApplication.getApplication().setAllRefresh();
				// falls through
			case iSetfavgoods:
				// The favourite refresh runs before parsing. parCollotion ignores the JSON, so a
				// reply without an error always yields true.
				MyApplication.getApplication().FavoriteRefresh();
				parCollotion(jsonData, responseData);
				break;
			case iMyshoplist:
				parShopList(jsonData, responseData, (String) responseData.tag);
				break;
			case iShopgoods:
				parShopGoods(jsonData, responseData);
				break;
			case iGuesslikeshop:
				parGuesslikeshop(jsonData, responseData);
				break;
			case iGoodsinfo:
				parGoodsInfo(jsonData, responseData);
				break;
			default:

				break;
			}
			// This turns an empty "" error into null, so success is always reported as null.
			erroinfo = null;
		}
		return erroinfo;
	}

	// 获取货品信息
	private void parGoodsInfo(JsonObject jsonData, ResponseWrapData responseData) {
		responseData.responseData = Goodsinfo.parser(jsonData);
	}

	// 获取猜你喜欢的商铺
	private void parGuesslikeshop(JsonObject jsonData, ResponseWrapData responseData) {
		shopItemData shop = new shopItemData();
		// Only the "info" sub-object is parsed into a single shopItemData.
		shop.parser(jsonData.getJsonObject("info"));
		responseData.responseData = shop;
	}

	private void parShopGoods(JsonObject jsonData, ResponseWrapData responseData) {
		responseData.responseData = ShopgoodsDes.parser(jsonData);
	}

	private void parCollotion(JsonObject jsonData, ResponseWrapData responseData) {
		// The result is the constant true; no field of the reply is read.
		responseData.responseData = true;
	}

	private void parShopList(JsonObject jsonData, ResponseWrapData responseData, String searcheKey) {
		// searcheKey comes from the caller's tag, which is cast to String in parserData.
		responseData.responseData = shopsListData.parser(jsonData, searcheKey);
	}

	private void parNewlogin(JsonObject jsonData, ResponseWrapData responseData) {
		responseData.responseData = true;
		// setImei ignores null or empty values. A login reply without "imei" therefore keeps the
		// previously cached value and file, while uniqid is stored in Setting whatever its value.
		String imeicach = jsonData.getString("imei");
		String uniqid = jsonData.getString("uniqid");
		Setting sett = Setting.getPreferences();
		sett.setUniqid(uniqid);
		MyAppInfo.get_ClientInfoData().setImei(imeicach);
	}

	/**
	 * Same handling as login, but there is no refresh flag in the iNewreg branch.
	 */
	private void parNewreg(JsonObject jsonData, ResponseWrapData responseData) {
		responseData.responseData = true;
		String imeicach = jsonData.getString("imei");
		String uniqid = jsonData.getString("uniqid");
		Setting sett = Setting.getPreferences();
		sett.setUniqid(uniqid);
		MyAppInfo.get_ClientInfoData().setImei(imeicach);
	}

	private void parVersionen(JsonObject jsonData, ResponseWrapData responseData) {
		responseData.responseData = VersionenData.parser(jsonData);
	}

	private void parFavshopcate(JsonObject jsonData, ResponseWrapData responseData) {
		responseData.responseData = FavshopcateList.parserFavshopcate(jsonData);
	}

	private void parFavshoplist(JsonObject jsonData, ResponseWrapData responseData) {
		// The wrapped tag is unpacked and the caller's original tag is put back before parsing, so
		// the handler sees the tag it passed. Any other tag shape throws ClassCastException here.
		Object[] obj = (Object[]) responseData.tag;
		responseData.tag = obj[0];

		boolean isNew = (Boolean) obj[1];
		responseData.responseData = goodsListData.parser(jsonData, isNew);
	}

	private void parserPecialitem(JsonObject jsonData, ResponseWrapData responseData) {
		responseData.responseData = FavshopcateList.parserPecialitem(jsonData);
	}

	private void pariSpecialGoods(JsonObject jsonData, ResponseWrapData responseData) {
		// This uses goodsListData, while pariSpecialGoodsNew uses goodListDataNew.
		responseData.responseData = goodsListData.parser(jsonData, false);
	}

	/**
	 * iSpecialGoods and iMygoodslist both parse here, always with isNew false.
	 */
	private void pariSpecialGoodsNew(JsonObject jsonData, ResponseWrapData responseData) {
		responseData.responseData = goodListDataNew.parser(jsonData, false);
	}

	private void parCates(JsonObject jsonData, ResponseWrapData responseData) {
		// Category replies are parsed whole by CatesList.parser.
		responseData.responseData = CatesList.parser(jsonData);
	}

	public static class SpecialGoodsRequst extends requstListData {
		/**
		 * type is sent as the "type" query parameter together with the page number.
		 */
		public String type;
	}

	public static class FavshopGoodsRequst extends requstListData {
		/**
		 * There are no defaults here, so sort and tag_id are null unless set. A null sort makes
		 * isNew false.
		 */
		public String tag_id;
		public String sort;
	}

	public static class SearchGoodsRequst extends requstListData {
		/**
		 * The default sort "time" makes isNew true for search replies unless the caller changes
		 * sort.
		 */
		public String key = "";
		public String type = "0";
		public String sort = "time";
	}

	public static class ShopgoodsRequst extends requstListData {
		/**
		 * These defaults are sent as-is when the caller leaves a field unset.
		 */
		public String key = "";
		public String shop_id = "";
		public String tag_id = "0";
		public String sort = "time";
	}

	public static class SearchShopRequst extends requstListData {
		/**
		 * All three fields default to empty strings, and each is sent as a query parameter.
		 */
		public String key = "";
		public String tag_id = "";
		public String sort = "";
	}

	

}
