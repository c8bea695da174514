/*
 * Holds a static handle to the one Application object, set in onCreate, plus the activity a screen
 * registers as current and two reload flags. A screen sets a flag through FavoriteRefresh or
 * setAllRefresh. The screen that owns the flag reads it, reloads, and clears it with the matching
 * reset call.
 */
package com.fenvatix.app.baseStruct;

import android.app.Activity;
import android.app.Application;

/** The application: the current activity and the flags that ask screens to reload. */
public class MyApplication extends Application {
	private static MyApplication application;
	private Activity currentActivity;
	/**
	 * volatile so a flag set on one thread is seen on another without locking.
	 */
	private volatile boolean favoriteRefresh;
	private volatile boolean hallRefresh;

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
	}

	public static MyApplication getApplication() {
		return application;
	}

	public Activity currentActivity() {
		return currentActivity;
	}

	public void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	public void FavoriteRefresh() {
		favoriteRefresh = true;
	}

	public boolean getFavoriteRefresh() {
		return favoriteRefresh;
	}

	public void resetFavoriteRefresh() {
		favoriteRefresh = false;
	}

	public boolean getHallRefresh() {
		return hallRefresh;
	}

	public void resetHallRefresh() {
		hallRefresh = false;
	}

	public void setAllRefresh() {
		favoriteRefresh = true;
		hallRefresh = true;
	}
}
