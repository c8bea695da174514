// Stand-in for the Umeng SDK: MobclickAgent, the analytics agent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/** Events are only logged, nothing is sent. */
public class MobclickAgent {
	public static void onEvent(Context context, String eventId) {
		Log.i("MobclickAgent", "event " + eventId);
	}
}
