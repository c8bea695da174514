// Stand-in for the Umeng SDK: UmengRegistrar, the push registrar.
package com.umeng.message;

import android.content.Context;

/** Returns the id PushAgent.enable() stored ("" before). */
public class UmengRegistrar {
	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PushAgent.PREFS, Context.MODE_PRIVATE).getString(PushAgent.KEY_ID, "");
	}
}
