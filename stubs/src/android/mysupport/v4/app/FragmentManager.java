// Stand-in for the maker's fork of the Android support library (android.mysupport.v4): FragmentManager.
package android.mysupport.v4.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/** Keeps an activity's fragments at the activity's state, runs transactions and the back stack. */
public class FragmentManager {
	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	private final FragmentActivity mActivity;
	private final ArrayList<Fragment> mAdded = new ArrayList<Fragment>();
	final ArrayList<FragmentTransaction> mBackStack = new ArrayList<FragmentTransaction>();
	private final ArrayList<Runnable> mPending = new ArrayList<Runnable>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private int mCurState = Fragment.INITIALIZING;
	private boolean mExecuting;

	private final Runnable mExecCommit = new Runnable() {
		@Override
		public void run() {
			executePendingTransactions();
		}
	};

	FragmentManager(FragmentActivity activity) {
		mActivity = activity;
	}

	public FragmentTransaction beginTransaction() {
		return new FragmentTransaction(this);
	}

	/**
	 * Only added fragments are searched; the support library also finds active ones, such as a
	 * fragment removed by a transaction still on the back stack.
	 */
	public Fragment findFragmentById(int id) {
		for (int i = mAdded.size() - 1; i >= 0; i--) {
			if (mAdded.get(i).mFragmentId == id) {
				return mAdded.get(i);
			}
		}
		return null;
	}

	public Fragment findFragmentByTag(String tag) {
		for (int i = mAdded.size() - 1; i >= 0; i--) {
			if (tag != null && tag.equals(mAdded.get(i).mTag)) {
				return mAdded.get(i);
			}
		}
		return null;
	}

	/** Pops the top back stack entry on the main looper, after what is already committed. */
	public void popBackStack() {
		enqueue(new Runnable() {
			@Override
			public void run() {
				if (!mBackStack.isEmpty()) {
					mBackStack.remove(mBackStack.size() - 1).popFromBackStack();
				}
			}
		});
	}

	/** Runs what is committed, then pops the top back stack entry; false when there is none. */
	public boolean popBackStackImmediate() {
		executePendingTransactions();
		if (mBackStack.isEmpty()) {
			return false;
		}
		mBackStack.remove(mBackStack.size() - 1).popFromBackStack();
		return true;
	}

	/** Runs the committed transactions now; true when there were any. */
	public boolean executePendingTransactions() {
		// Re-entry just returns false in this stub; the support library throws
		// IllegalStateException for recursive entry.
		if (mExecuting) {
			return false;
		}
		boolean did = false;
		mExecuting = true;
		try {
			while (!mPending.isEmpty()) {
				mPending.remove(0).run();
				did = true;
			}
		} finally {
			mExecuting = false;
		}
		return did;
	}

	void enqueue(Runnable action) {
		mPending.add(action);
		if (mPending.size() == 1) {
			mHandler.post(mExecCommit);
		}
	}

	void addFragment(Fragment f) {
		// Adding a fragment twice is silently ignored; the support library throws
		// IllegalStateException for a fragment already added.
		if (f.mAdded) {
			return;
		}
		f.mAdded = true;
		mAdded.add(f);
		moveToState(f, mCurState);
	}

	void removeFragment(Fragment f) {
		if (!f.mAdded) {
			return;
		}
		f.mAdded = false;
		mAdded.remove(f);
		moveToState(f, Fragment.INITIALIZING);
	}

	void hideFragment(Fragment f) {
		if (f.mHidden) {
			return;
		}
		f.mHidden = true;
		if (f.mView != null) {
			f.mView.setVisibility(View.GONE);
		}
		f.onHiddenChanged(true);
	}

	void showFragment(Fragment f) {
		if (!f.mHidden) {
			return;
		}
		f.mHidden = false;
		if (f.mView != null) {
			f.mView.setVisibility(View.VISIBLE);
		}
		f.onHiddenChanged(false);
	}

	/** Moves every added fragment to the activity's new state. */
	void dispatchState(int state) {
		mCurState = state;
		for (Fragment f : new ArrayList<Fragment>(mAdded)) {
			if (f.mAdded) {
				moveToState(f, state);
			}
		}
	}

	ArrayList<Fragment> getAdded() {
		return new ArrayList<Fragment>(mAdded);
	}

	/** Makes the fragment a {@code <fragment>} tag names, adds it and returns its view for the layout. */
	View inflateFragment(View parent, Context context, AttributeSet attrs) {
		String fname = attrs.getAttributeValue(null, "class");
		if (fname == null) {
			fname = attrs.getAttributeValue(ANDROID_NS, "name");
		}
		// No id, tag or parent id is required, and no existing fragment is reused; the support
		// library rejects a tag lacking all three with IllegalArgumentException and reuses a
		// fragment already holding that id or tag.
		int id = attrs.getAttributeResourceValue(ANDROID_NS, "id", View.NO_ID);
		Fragment f;
		try {
			f = (Fragment) Class.forName(fname, true, context.getClassLoader()).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new InflateException("Unable to instantiate fragment " + fname, e);
		}
		f.mFragmentId = id;
		f.mTag = attrs.getAttributeValue(ANDROID_NS, "tag");
		f.mAdded = true;
		mAdded.add(f);
		moveToState(f, Fragment.CREATED);
		f.mContainer = (ViewGroup) parent;
		f.mView = f.onCreateView(mActivity.getLayoutInflater(), f.mContainer, null);
		if (f.mView == null) {
			throw new IllegalStateException("Fragment " + fname + " did not create a view.");
		}
		if (id != View.NO_ID) {
			f.mView.setId(id);
		}
		moveToState(f, mCurState);
		return f.mView;
	}

	void moveToState(Fragment f, int newState) {
		while (f.mState < newState) {
			f.mState++;
			switch (f.mState) {
			case Fragment.CREATED:
				f.mActivity = mActivity;
				f.onAttach(mActivity);
				f.onCreate(null);
				break;
			case Fragment.ACTIVITY_CREATED:
				if (f.mView == null) {
					createView(f);
				}
				f.onActivityCreated(null);
				break;
			case Fragment.STARTED:
				f.onStart();
				break;
			case Fragment.RESUMED:
				f.onResume();
				break;
			}
		}
		while (f.mState > newState) {
			switch (f.mState) {
			case Fragment.RESUMED:
				f.onPause();
				break;
			case Fragment.STARTED:
				f.onStop();
				break;
			case Fragment.ACTIVITY_CREATED:
				f.onDestroyView();
				if (f.mContainer != null && f.mView != null) {
					f.mContainer.removeView(f.mView);
				}
				f.mView = null;
				f.mContainer = null;
				break;
			case Fragment.CREATED:
				f.onDestroy();
				f.onDetach();
				f.mActivity = null;
				break;
			}
			f.mState--;
		}
	}

	private void createView(Fragment f) {
		ViewGroup container = null;
		if (f.mContainerId != 0) {
			container = (ViewGroup) mActivity.findViewById(f.mContainerId);
			if (container == null) {
				throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.mContainerId)
						+ " for fragment " + f);
			}
		}
		f.mContainer = container;
		f.mView = f.onCreateView(mActivity.getLayoutInflater(), container, null);
		if (f.mView != null) {
			if (container != null) {
				container.addView(f.mView);
			}
			if (f.mHidden) {
				f.mView.setVisibility(View.GONE);
			}
		}
	}
}
