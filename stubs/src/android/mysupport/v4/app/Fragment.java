// Stand-in for the maker's fork of the Android support library (android.mysupport.v4): Fragment.
package android.mysupport.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A piece of an activity's screen whose lifecycle its FragmentManager drives. */
public class Fragment {
	static final int INITIALIZING = 0;
	static final int CREATED = 1;
	static final int ACTIVITY_CREATED = 2;
	static final int STARTED = 3;
	static final int RESUMED = 4;

	int mState = INITIALIZING;
	FragmentActivity mActivity;
	Bundle mArguments;
	int mFragmentId;
	int mContainerId;
	String mTag;
	boolean mAdded;
	boolean mHidden;
	int mBackStackNesting;
	ViewGroup mContainer;
	View mView;

	public Fragment() {
	}

	public void onAttach(Activity activity) {
	}

	/**
	 * Subclasses that skip super are not caught in this stub; the support library throws
	 * SuperNotCalledException for its lifecycle callbacks.
	 */
	public void onCreate(Bundle savedInstanceState) {
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroyView() {
	}

	public void onDestroy() {
	}

	public void onDetach() {
	}

	public void onHiddenChanged(boolean hidden) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public FragmentActivity getActivity() {
		return mActivity;
	}

	/**
	 * Always stores the bundle; the support library throws IllegalStateException once the fragment
	 * is active.
	 */
	public void setArguments(Bundle args) {
		mArguments = args;
	}

	public final Bundle getArguments() {
		return mArguments;
	}

	public final Resources getResources() {
		if (mActivity == null) {
			throw new IllegalStateException("Fragment " + this + " not attached to Activity");
		}
		return mActivity.getResources();
	}

	public final boolean isResumed() {
		return mState >= RESUMED;
	}

	/** True while a transaction on the back stack holds this fragment. */
	public final boolean isInBackStack() {
		return mBackStackNesting > 0;
	}

	public final int getId() {
		return mFragmentId;
	}
}
