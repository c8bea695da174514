/*
 * Collects the client identity values sent with requests: the app version name, the UMENG_CHANNEL
 * metadata value, a cached imei value, screen width and height strings, and a udid. The
 * constructor reads the version and channel once through the application singleton and sets fixed
 * defaults for udid and screen size. The imei is read lazily from a file under the FileTools base
 * path. setImei writes back to that same file, so a value stored once is found again by later
 * instances.
 */
package com.fenvatix.net.NetResponseHelp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.fenvatix.app.baseStruct.MyApplication;
import com.fenvatix.tools.utils.FileTools;

public class ClientInfoData {
	public final String TAG = "com.fenvatix.net.NetResponseHelp.ClientInfoData";
	private String clientVersion;
	private static final String clientSource = "android";
	private String channel_name;
	private String imei;

	// 屏幕的宽高
	private String scrwidth;
	private String scrheight;

	private String udid;
	public static final String channel_key = "channelNum";

	/**
	 * MyApplication.getApplication() must already return the running application, because both
	 * lookups here call methods on it.
	 */
	public ClientInfoData() {
		clientVersion = getVersion(MyApplication.getApplication());
		channel_name = getChannel();
		udid = "0";
		scrwidth = "480";
		scrheight = "800";
	}

	public String get_clientVersion() {
		return clientVersion;
	}

	public String get_clientSource() {
		return clientSource;
	}

	/**
	 * The file is read only while the cached value is null or empty. A null read result is turned
	 * into "", so callers never get null, and the next call tries the file again.
	 */
	public String getImei() {
		if (TextUtils.isEmpty(imei)) {
			FileTools ftool = FileTools.GetInstance();
			String Directorypath = ftool.GetFileBasePath() + "/wwkh/catch/Imei";
			imei = FileTools.GetInstance().readString(Directorypath);
		}
		if (imei == null)
			imei = "";
		return imei;
	}

	public void setImei(String imei) {
		// Null or empty values are ignored, so a blank value never replaces the cached imei or
		// overwrites the file.
		if (!TextUtils.isEmpty(imei)) {
			this.imei = imei;
			FileTools ftool = FileTools.GetInstance();
			String Directorypath = ftool.GetFileBasePath() + "/wwkh/catch/Imei";
			ftool.writeFile(Directorypath, imei);
		}
	}

	public String get_scw() {
		return scrwidth;
	}

	public void set_scw(String scw) {
		this.scrwidth = scw;
	}

	public String get_sch() {
		return scrheight;
	}

	public void set_sch(String sch) {
		this.scrheight = sch;
	}

	public String get_udid() {
		return udid;
	}

	public void set_udid(String uuid) {
		this.udid = uuid;
	}

	public String get_Channel() {
		return channel_name;
	}

	/**
	 * Only versionName is returned. If the package lookup throws NameNotFoundException, the
	 * default "1.0.0" is kept.
	 */
	private static String getVersion(Context context) {
		String versionName = "1.0.0";
		int versionCode = 1;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), 16384);
			versionName = pinfo.versionName;
			versionCode = pinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {

		}
		return versionName;
	}

	/**
	 * Returns the trimmed UMENG_CHANNEL metadata value, or null when that key or all meta-data is absent. Returns
	 * "Umeng_ERR" when the package lookup fails.
	 */
	private static String getChannel() {
		String msg = "";
		MyApplication app = MyApplication.getApplication();
		try {
			ApplicationInfo appInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
			msg = appInfo.metaData == null ? null : appInfo.metaData.getString("UMENG_CHANNEL");
			if (msg != null) {
				msg = msg.trim();
			}
		} catch (PackageManager.NameNotFoundException e) {
			msg = "Umeng_ERR";
			e.printStackTrace();
		}
		return msg;
	}
}
