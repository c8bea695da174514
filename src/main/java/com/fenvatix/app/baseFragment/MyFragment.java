/*
 * Base fragment that keeps its host as a MyFragmentActivity from attach onward. It counts as
 * destroyed when its own flag is set, it has no host, or the host is ending. finish closes it in
 * whichever way fits how it was shown, and onDestroy sets the flag before calling onReleaseSource.
 */
package com.fenvatix.app.baseFragment;

import android.app.Activity;
import android.mysupport.v4.app.Fragment;
import android.mysupport.v4.app.FragmentManager;
import android.mysupport.v4.app.MyFragmentActivity;

/** The app's base fragment: its host activity, destroyed state and finish(). */
public abstract class MyFragment extends Fragment {
	protected MyFragmentActivity activity;
	private boolean destroyed;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host is any other kind of activity.
		this.activity = (MyFragmentActivity) activity;
		destroyed = false;
	}

	@Override
	public MyFragmentActivity getActivity() {
		return activity;
	}

	public boolean isDestroy() {
		return destroyed || activity == null || activity.isDestroy();
	}

	/** Pops it off the back stack, or finishes the activity whose page it is, or removes it. */
	public void finish() {
		FragmentManager fm = activity.getSupportFragmentManager();
		if (isInBackStack()) {
			fm.popBackStack();
		} else if (getId() == android.R.id.content) {
			activity.finish();
		} else {
			fm.beginTransaction().remove(this).commit();
		}
	}

	@Override
	public void onDestroy() {
		destroyed = true;
		onReleaseSource();
		super.onDestroy();
	}

	public abstract void onReleaseSource();
}
