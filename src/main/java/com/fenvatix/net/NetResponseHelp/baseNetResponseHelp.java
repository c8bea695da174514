/*
 * Turns a finished network response into a Handler message for the caller. updataMessage unpacks
 * the response and the original request wrapper. When the call failed and caching was asked for,
 * it substitutes a cached copy. It then hands the JSON object to the subclass's parserData and
 * sends the message with arg2 set to the ok, error or cancel code. The cache lives in the activity
 * context's image controller, keyed by request URL, so it only works when an activity was found at
 * construction.
 */
package com.fenvatix.net.NetResponseHelp;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fenvatix.app.baseStruct.MyApplication;
import com.fenvatix.net.callback_interface.IResponseWrapper;
import com.fenvatix.net.callback_interface.PadMessage;
import com.fenvatix.net.http.Http_ResponseData;
import com.fenvatix.net.http.NetTask;
import com.fenvatix.net.netcontrollers.NetControl;
import com.fenvatix.tools.json.JsonObject;
import com.fenvatix.tools.json.JsonParser;
import com.fenvatix.tools.utillsTools.NBLog;
import com.lanrilix.app.baseActivity.MonitoredManagerInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class baseNetResponseHelp implements IResponseWrapper {
	public final String TAG = "com.moduleLogin.Register.NetResponse";

	public static final int iMessage_WhatOk = 998;
	public static final int iMessage_WhatErr = 999;
	public static final int iMessage_WhatCancel = 997;
	protected NetControl netcontroller;
	protected MonitoredManagerInterface myactivity;

	/**
	 * A null argument falls back to the application's current activity. If none exists the
	 * constructor returns early, leaving both netcontroller and myactivity null.
	 */
	public baseNetResponseHelp(MonitoredManagerInterface myactivity) {
		if (myactivity == null) {
			myactivity = (MonitoredManagerInterface) MyApplication.getApplication().currentActivity();
			if (myactivity == null) {
				return;
			}
		}
		this.netcontroller = myactivity.getMyContext().getNetControl();
		this.myactivity = myactivity;
	}

	public baseNetResponseHelp(NetControl netcontroller) {
		this.netcontroller = netcontroller;

	}

	@Override
	public void updataMessage(PadMessage netmessage) {
		Http_ResponseData htpHttpResponseData = NetControl.getResponseData(netmessage);
		PadMessage mymessage = NetControl.getTarg(netmessage);

		NetTask task = htpHttpResponseData.task;
		Message msg = Message.obtain();
		msg.what = mymessage.what;

		// The request message's obj must be a RequstWrapData; it carries the reply handler, the
		// caller's tag and the cache flag.
		RequstWrapData requstData = (RequstWrapData) mymessage.obj;
		Handler handler = requstData.handler;
		Object tag = requstData.tag;
		// Code 3 goes straight to parsing. Any other code either loads and parses the cached
		// string for this URL, or reports the raw response text through treatErr.
		if (htpHttpResponseData.responseCode == 3) {
			;
		} else {
			// on failure, fall back to the cached response if one is kept
			if (requstData.needSave && myactivity != null) {
				String saveStr = myactivity.getMyContext().getImageController().getStringContent(htpHttpResponseData.url);
				htpHttpResponseData.ResponseData = JsonParser.parse(saveStr);

			} else {
				treatErr(htpHttpResponseData.responseCode, (String) htpHttpResponseData.ResponseData, handler, tag, msg);
				return;
			}
		}
		// Only a JsonObject proceeds; a received or cached value of any other type, or none, ends
		// in the empty-data error below.
		JsonObject data = null;
		if ((htpHttpResponseData.ResponseData != null)) {
			if ((htpHttpResponseData.ResponseData instanceof JsonObject)) {
				data = (JsonObject) htpHttpResponseData.ResponseData;
			}
		}
		String saveStr = null;
		if (requstData.needSave && data != null)
			saveStr = data.toJsonString();
		if (data != null) {
			NBLog.d("wzg", "==" + mymessage.what + "=/n" + data.toJsonString());
			// Each successful JSON reply overwrites the cached copy for its URL, including one
			// that was just read back from the cache.
			if (requstData.needSave && myactivity != null) {
				myactivity.getMyContext().getImageController().saveStringContent(saveStr, htpHttpResponseData.url);
			}
			ResponseWrapData response = new ResponseWrapData();
			response.tag = tag;
			msg.obj = response;
			// parserData returns null on success after filling response. A non-null string is sent
			// as the error text, and treatErr replaces msg.obj with a new wrapper holding it.
			String err = parserData(data, response, mymessage.what);
			if (err != null) {
				treatErr(htpHttpResponseData.responseCode, err, handler, tag, msg);
				return;
			} else {
				if (handler != null) {
					msg.arg2 = iMessage_WhatOk;
					handler.sendMessage(msg);
				}
			}
		} else {
			treatErr(htpHttpResponseData.responseCode, "接收到空数据", handler, tag, msg);

		}

	}

	/**
	 * Fill response.responseData from data and return null, or return an error message; iType is
	 * the request message's what.
	 */
	protected abstract String parserData(JsonObject data, ResponseWrapData response, int iType);

	/**
	 * Tries the full date-time pattern first, then the date-only one, on the trimmed text. Returns
	 * null for empty input or when both fail.
	 */
	protected Date parserTime(String s) {
		SimpleDateFormat dateformat, dateformat_day;
		Date date = null;
		if (TextUtils.isEmpty(s))
			return null;

		dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		dateformat_day = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = dateformat.parse(s.trim());
		} catch (ParseException e) {
			try {
				date = dateformat_day.parse(s.trim());
			} catch (ParseException e1) {
				e.printStackTrace();
			}
		}

		return date;
	}

	/**
	 * Only code 6 is reported as a cancel; every other code uses the error value. Without a
	 * handler nothing is sent.
	 */
	protected void treatErr(int p_responseCode, String p_Msg, Handler handler, Object tag, Message msg) {
		boolean iscancell = false;
		switch (p_responseCode) {
		case 6:
			iscancell = true;
			break;

		default:
			break;
		}
		if (handler != null) {
			msg.arg2 = iscancell ? iMessage_WhatCancel : iMessage_WhatErr;
			ResponseWrapData response = new ResponseWrapData();
			response.tag = tag;
			response.responseData = p_Msg;
			msg.obj = response;
			handler.sendMessage(msg);
		}
	}

	public static class RequstWrapData {

		public Handler handler;

		public Object tag;
		public boolean needSave;
	}

	public static class ResponseWrapData {

		public Object responseData;
		public Object tag;
	}

	public static class requstListData {
		public int pageNum = 1;
	}

	/**
	 * These codes run from 1 to 21 with no repeats.
	 */
	public static final int iVersionen = 1;
	public static final int iFavshopcate = 2;
	public static final int iFavshoplist = 3;
	public static final int iSPECIALITEM = 4;
	public static final int iSpecialGoods = 5;
	public static final int iCatelists = 6;
	public static final int iMygoodslist = 7;
	public static final int iSetpushsound = 8;
	public static final int iCoundorder = 9;

	public static final int iNewreg = 10;
	public static final int iNewlogin = 11;
	public static final int iSearchgoods = 12;
	public static final int iSearchshop = 13;
	public static final int iImportshopinfo = 14;
	public static final int iSetfavshop = 15;
	public static final int iSetfavgoods = 16;
	public static final int iMyshoplist = 17;
	public static final int iShopgoods = 18;
	public static final int iGuesslikeshop = 19;
	public static final int iGoodsinfo = 20;
	public static final int iAndroidtoken = 21;
}
