// Stand-in for the maker's fork of the Android support library (android.mysupport.v4): FragmentTransaction.
package android.mysupport.v4.app;

import java.util.ArrayList;

/** Adds, removes, shows and hides fragments; runs on the main looper after commit(). */
public class FragmentTransaction {
	private static final int OP_ADD = 1;
	private static final int OP_REMOVE = 2;
	private static final int OP_HIDE = 3;
	private static final int OP_SHOW = 4;

	private final FragmentManager mManager;
	private final ArrayList<Integer> mCmds = new ArrayList<Integer>();
	private final ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
	private boolean mAddToBackStack;

	FragmentTransaction(FragmentManager manager) {
		mManager = manager;
	}

	private FragmentTransaction op(int cmd, Fragment fragment) {
		mCmds.add(cmd);
		mFragments.add(fragment);
		return this;
	}

	public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
		if (tag != null) {
			fragment.mTag = tag;
		}
		fragment.mContainerId = containerViewId;
		fragment.mFragmentId = containerViewId;
		return op(OP_ADD, fragment);
	}

	public FragmentTransaction add(int containerViewId, Fragment fragment) {
		return add(containerViewId, fragment, null);
	}

	public FragmentTransaction remove(Fragment fragment) {
		return op(OP_REMOVE, fragment);
	}

	public FragmentTransaction hide(Fragment fragment) {
		return op(OP_HIDE, fragment);
	}

	public FragmentTransaction show(Fragment fragment) {
		return op(OP_SHOW, fragment);
	}

	/**
	 * The name is dropped; the support library keeps it so popBackStack can find the entry by
	 * name.
	 */
	public FragmentTransaction addToBackStack(String name) {
		mAddToBackStack = true;
		return this;
	}

	/**
	 * Returns nothing and may be called again; the support library returns the back stack id and
	 * throws IllegalStateException on a second commit.
	 */
	public void commit() {
		mManager.enqueue(new Runnable() {
			@Override
			public void run() {
				execute();
			}
		});
	}

	private void apply(int cmd, Fragment f) {
		switch (cmd) {
		case OP_ADD:
			mManager.addFragment(f);
			break;
		case OP_REMOVE:
			mManager.removeFragment(f);
			break;
		case OP_HIDE:
			mManager.hideFragment(f);
			break;
		case OP_SHOW:
			mManager.showFragment(f);
			break;
		}
	}

	void execute() {
		for (int i = 0; i < mCmds.size(); i++) {
			apply(mCmds.get(i), mFragments.get(i));
		}
		if (mAddToBackStack) {
			for (Fragment f : mFragments) {
				f.mBackStackNesting++;
			}
			mManager.mBackStack.add(this);
		}
	}

	/** Undoes this transaction, last operation first. */
	void popFromBackStack() {
		for (int i = mCmds.size() - 1; i >= 0; i--) {
			Fragment f = mFragments.get(i);
			f.mBackStackNesting--;
			int cmd = mCmds.get(i);
			apply(cmd == OP_ADD ? OP_REMOVE : cmd == OP_REMOVE ? OP_ADD : cmd == OP_HIDE ? OP_SHOW : OP_HIDE, f);
		}
	}
}
