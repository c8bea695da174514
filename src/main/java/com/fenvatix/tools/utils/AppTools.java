/*
 * Static UI helpers: hide the keyboard, open a URL or the dialer through the application context,
 * shake a view, and pick a bitmap sample size.
 */
package com.fenvatix.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import com.fenvatix.app.baseStruct.MyApplication;

public class AppTools {

	/** Hides the soft keyboard of the activity's window. */
	public static void hiddenKeyBoard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();
		if (view == null) {
			// With nothing focused, the decor view's token still identifies the window, so the
			// keyboard can still be hidden.
			view = activity.getWindow().getDecorView();
		}
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void gotoBrowser(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/** Opens the dialer with the number filled in. */
	public static void callPhone(String number) {
		// ACTION_DIAL only fills in the number and the user must press call, so no call permission
		// is needed.
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}

	private static void startActivity(Intent intent) {
		// Starting an activity from the application context rather than an activity requires
		// FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyApplication.getApplication().startActivity(intent);
	}

	/** A short horizontal shake telling the user the field is wrong. */
	public static void shake(View view) {
		TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
		// CycleInterpolator(7) swings the 10-pixel shift back and forth seven times over the 700
		// ms.
		animation.setInterpolator(new CycleInterpolator(7));
		animation.setDuration(700);
		view.startAnimation(animation);
	}

	/** The largest power-of-2 sample size that keeps the decoded image at least w x h. */
	public static int computeSampleSize_XY(BitmapFactory.Options options, int w, int h) {
		int sampleSize = 1;
		// options must already hold outWidth and outHeight, as from a bounds-only decode; a zero
		// or negative target means no downsampling.
		if (w <= 0 || h <= 0) {
			return sampleSize;
		}
		// Doubling stops before either side would fall below its target. Example: 1000x800 with w
		// 200 and h 300 passes at 2 (500 and 400), fails at 4 because 200 < 300, and returns 2.
		while (options.outWidth / (sampleSize * 2) >= w && options.outHeight / (sampleSize * 2) >= h) {
			sampleSize *= 2;
		}
		return sampleSize;
	}
}
