/*
 * Builds the request URLs for the shop API. Most getters append an endpoint path to a base URL
 * from the api.url system property, which has a built-in default. They pass the result through
 * _MakeURL, which adds the tn=hjson parameter and any caller parameters. The share getters build
 * links on a separate host instead.
 */
package com.fenvatix.net.RequstManagerWrapper;

import com.fenvatix.goods.goodsData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class RequstManagerWraper {
	public static final String TAG = "com.fenvatix.netRequstManager.RequstManagerWraper";
	/**
	 * Read once when the class loads, so changing api.url afterwards has no effect.
	 */
	protected static final String ApiUrl = System.getProperty("api.url", "http://api.shopapp.example/1_0_0/");

	public static String getUrl() {
		return ApiUrl;
	}

	/**
	 * Skips _MakeURL, so no tn=hjson is added and goodid is appended without encoding.
	 */
	public static String get_showgoodsdescimageUrl(String goodid) {
		String redurl = ApiUrl + "showgoodsdescimage?id=" + goodid;
		return redurl;
	}

	public static String get_Versionen() {
		String redurl = ApiUrl + "versionen";
		redurl = _MakeURL(redurl, null);
		return redurl;
	}

	public static String get_Myshoplist() {
		String redurl = ApiUrl + "myshoplist";
		redurl = _MakeURL(redurl, null);
		return redurl;
	}

	public static String get_Favshopcate() {

		String redurl = ApiUrl + "favshopcate";
		redurl = _MakeURL(redurl, null);
		return redurl;
	}

	public static String get_AndroidTokenUrl(Map<String, String> params) {

		String redurl = ApiUrl + "androidtoken";
		redurl = _MakeURL(redurl, params);
		return redurl;
	}

	public static String get_FAVSHOPLISTUrl(Map<String, String> params) {

		String redurl = ApiUrl + "favshoplist";
		redurl = _MakeURL(redurl, params);
		return redurl;
	}

	public static String get_SPECIALITEMUrl() {

		String redurl = ApiUrl + "specialitem";
		redurl = _MakeURL(redurl, null);
		return redurl;
	}

	public static String get_SPECIALGOODSUrl(Map<String, String> params) {

		String redurl = ApiUrl + "specialgoods";
		redurl = _MakeURL(redurl, params);
		return redurl;
	}

	/**
	 * The endpoint path is typelist, not a name matching the method.
	 */
	public static String get_CatelistsUrl() {

		String redurl = ApiUrl + "typelist";
		redurl = _MakeURL(redurl, null);
		return redurl;
	}

	public static String get_SetfavgoodsUrl(Map<String, String> params) {

		String redurl = ApiUrl + "setfavgoods";
		redurl = _MakeURL(redurl, params);
		return redurl;
	}

	public static String get_SetfavshopUrl(Map<String, String> params) {

		String redurl = ApiUrl + "setfavshop";
		redurl = _MakeURL(redurl, params);
		return redurl;
	}

	/**
	 * The endpoint path is searchlist, not a name matching the method.
	 */
	public static String get_MygoodslistUrl(Map<String, String> params) {

		String redurl = ApiUrl + "searchlist";
		redurl = _MakeURL(redurl, params);
		return redurl;
	}

	public static String get_SetpushsoundUrl(Map<String, String> params) {

		String redurl = ApiUrl + "setpushsound";
		redurl = _MakeURL(redurl, params);
		return redurl;
	}

	public static String get_CoundorderUrl(Map<String, String> params) {

		String redurl = ApiUrl + "coundorder";
		redurl = _MakeURL(redurl, params);
		return redurl;
	}

	public static String get_Newreg() {

		String redurl = ApiUrl + "newreg";
		redurl = _MakeURL(redurl, null);
		return redurl;
	}

	public static String get_Newlogin() {

		String redurl = ApiUrl + "newlogin";
		redurl = _MakeURL(redurl, null);
		return redurl;
	}

	public static String get_Importshopinfo() {

		String redurl = ApiUrl + "importshopinfo";
		redurl = _MakeURL(redurl, null);
		return redurl;
	}

	public static String get_SearchgoodsUrl(Map<String, String> params) {

		String redurl = ApiUrl + "searchgoods";
		redurl = _MakeURL(redurl, params);
		return redurl;
	}

	public static String get_SearchShopUrl(Map<String, String> params) {

		String redurl = ApiUrl + "searchshop";
		redurl = _MakeURL(redurl, params);
		return redurl;
	}

	public static String get_ShopgoodsUrl(Map<String, String> params) {

		String redurl = ApiUrl + "shopgoods";
		redurl = _MakeURL(redurl, params);
		return redurl;
	}

	public static String get_Guesslikeshop() {

		String redurl = ApiUrl + "guesslikeshop";
		redurl = _MakeURL(redurl, null);
		return redurl;
	}

	public static String get_GoodsInfoUrl(Map<String, String> params) {

		String redurl = ApiUrl + "goodsinfo";
		redurl = _MakeURL(redurl, params);
		return redurl;
	}

	/**
	 * Adds '?' only when none is present, then always tn=hjson, then &name=value for each entry in
	 * the map's iteration order. Values are UTF-8 encoded but names are not, and a null value
	 * becomes empty. For example, params {id=5} on setfavshop give the base URL followed by
	 * setfavshop?tn=hjson&id=5.
	 */
	private static String _MakeURL(String p_url, Map<String, String> params) {
		StringBuilder url = new StringBuilder(p_url);
		if (url.indexOf("?") < 0)
			url.append('?');

		url.append("tn=hjson");
		if (params != null) {

			for (String name : params.keySet()) {
				url.append('&');
				url.append(name);
				url.append('=');
				String value = params.get(name);
				if (value == null)
					value = "";
				try {
					url.append(URLEncoder.encode(value, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					url.append(value);
				}
			}
			return url.toString();
		} else
			return url.toString();
	}

	/**
	 * Ends with ids= so the caller appends the shop ids itself.
	 */
	public static String getShareShopsUrl() {
		String redurl = "http://share.shopapp.example/new/share?scheme=haodianhui&m=share_shop&ids=";
		return redurl;
	}

	/**
	 * shopid is concatenated without URL encoding; a null becomes the text null.
	 */
	public static String getShareShopUrl(String shopid) {
		String redurl = "http://share.shopapp.example/new/share?scheme=haodianhui&m=share_shop&ids=" + shopid;
		return redurl;
	}

	/**
	 * Reads good.goods_id directly, so a null good throws NullPointerException.
	 */
	public static String getShareGoodUrl(goodsData good) {
		String redurl = "http://share.shopapp.example/new/share?scheme=haodianhui&m=goods&id=" + good.goods_id;
		return redurl;
	}

}
