// Stand-in for the Umeng SDK: UmengUpdateAgent, the update agent.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

/** There is no update server, so update() finds none and logs. */
public class UmengUpdateAgent {
	private static boolean checkConfig = true;
	private static boolean onlyWifi = true;

	public static void setUpdateCheckConfig(boolean check) {
		checkConfig = check;
	}

	public static void setUpdateOnlyWifi(boolean wifi) {
		onlyWifi = wifi;
	}

	public static void update(Context context) {
		Log.i("UmengUpdateAgent", "no update server (checkConfig=" + checkConfig + ", onlyWifi=" + onlyWifi + "): no update");
	}
}
