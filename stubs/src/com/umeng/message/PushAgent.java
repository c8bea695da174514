// Stand-in for the Umeng SDK: PushAgent, the push agent.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** enable() registers this install with a random UUID kept in SharedPreferences; no push service. */
public class PushAgent {
	static final String PREFS = "umeng_push";
	static final String KEY_ID = "registration_id";
	private final Context context;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public static PushAgent getInstance(Context context) {
		// A new agent on every call; the Umeng SDK returns one shared instance.
		return new PushAgent(context);
	}

	public void enable() {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (!sp.contains(KEY_ID))
			sp.edit().putString(KEY_ID, UUID.randomUUID().toString()).commit();
	}
}
