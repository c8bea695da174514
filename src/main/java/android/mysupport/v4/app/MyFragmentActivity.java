/*
 * Base activity adding toast helpers, a two-press Back exit for a page marked as home, and a
 * destroyed flag. onDestroy sets that flag before calling the subclass's onReleaseSource, so
 * isDestroy already answers true while resources are being released.
 */
package android.mysupport.v4.app;

import android.os.SystemClock;
import android.widget.Toast;

/** The app's base activity: toasts, the home page's two-press exit, and its destroyed state. */
public abstract class MyFragmentActivity extends FragmentActivity {
	private boolean homePage;
	/**
	 * -1 means no Back press is recorded yet, so the first press can never count as the second.
	 */
	private long lastBackTime = -1;
	private boolean destroyed;

	public void showToast(int resid) {
		Toast.makeText(this, resid, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void setHomePage() {
		homePage = true;
	}

	/** On the home page the first Back shows text and returns false; a second one within 2 s returns true. */
	public boolean checkExit(String text) {
		if (!homePage) {
			return true;
		}
		long now = SystemClock.uptimeMillis();
		// Example: presses at 1000 ms and 2500 ms differ by 1500 < 2000, so the second returns
		// true; a gap of exactly 2000 shows the toast again and restarts the window.
		if (lastBackTime >= 0 && now - lastBackTime < 2000) {
			return true;
		}
		lastBackTime = now;
		showToast(text);
		return false;
	}

	public boolean isDestroy() {
		return destroyed || isFinishing();
	}

	/** The screen width in pixels. */
	public int getWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public abstract void onReleaseSource();

	@Override
	protected void onDestroy() {
		destroyed = true;
		onReleaseSource();
		super.onDestroy();
	}
}
