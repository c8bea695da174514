package com.fenvatix.tools.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class UUID_tools {
	private static final String PREFS = "uuid_tools";
	private static final String KEY_UUID = "uuid2";

	/** An id made on first use and kept in SharedPreferences, so it lasts as long as the install. */
	public static synchronized String getUUID2(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String uuid = pref.getString(KEY_UUID, null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString().replace("-", "");
			pref.edit().putString(KEY_UUID, uuid).commit();
		}
		return uuid;
	}

	/** The device id when the system lets us read it, "" otherwise. */
	@SuppressWarnings("deprecation")
	public static String getIMEIMark(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm == null ? null : tm.getDeviceId();
			return id == null ? "" : id;
		} catch (Throwable e) {
			return "";
		}
	}
}
