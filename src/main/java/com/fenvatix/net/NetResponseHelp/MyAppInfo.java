/*
 * Supplies device and client details for network requests. A lazily created shared ClientInfoData
 * feeds a fresh table of header fields, and computeSig joins name/value pairs into a URL-encoded
 * query-style string.
 */
package com.fenvatix.net.NetResponseHelp;

import android.os.Build;

import java.net.URLEncoder;
import java.util.Hashtable;

public class MyAppInfo {
	public final String TAG = MyAppInfo.class.getName();
	private static ClientInfoData clientinfo;
	public MyAppInfo() {

	}

	public static ClientInfoData get_ClientInfoData() {
		if (clientinfo == null)
			clientinfo = new ClientInfoData();
		return clientinfo;
	}

	/**
	 * Hashtable rejects null values, so a null version, udid or IMEI from ClientInfoData makes put
	 * throw NullPointerException.
	 */
	public static Hashtable<String, String> getHttpHeader() {
		Hashtable<String, String> httpHeader = new Hashtable<String, String>();
		ClientInfoData clientinfo = get_ClientInfoData();
		httpHeader.put("device_width", String.valueOf(clientinfo.get_scw()));
		httpHeader.put("device_height", String.valueOf(clientinfo.get_sch()));
		httpHeader.put("app_version", clientinfo.get_clientVersion());
		httpHeader.put("app_build", clientinfo.get_clientVersion());
		httpHeader.put("sys_version", "1");
		httpHeader.put("device_version", "" + Build.VERSION.RELEASE);
		httpHeader.put("device_model", Build.MODEL);
		httpHeader.put("device_udid", clientinfo.get_udid());
		httpHeader.put("device_platform", "android");
		httpHeader.put("device_imei", clientinfo.getImei());
		return httpHeader;

	}

	/**
	 * Assumes propValues is at least as long as propNames, and overwrites the caller's null
	 * entries with empty strings. For example, names {a,b} with values {"x y", null} give
	 * a=x+y&b=& and keep the trailing ampersand. A null propNames gives an empty string.
	 */
	public static String computeSig(String[] propNames, String[] propValues) {

		StringBuilder mSb = new StringBuilder();

		if (propNames != null) {
			for (int i = 0; i < propNames.length; i++) {
				if (propValues[i] == null)
					propValues[i] = "";
				mSb.append(propNames[i]).append("=").append(URLEncoder.encode(propValues[i])).append("&");
			}

		}
		return mSb.toString();
	}
}
