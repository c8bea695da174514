// Stand-in for the maker's fork of the Android support library (android.mysupport.v4): FragmentActivity.
package android.mysupport.v4.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.lanrilix.app.baseActivity.MonitoredActivity;

/** An activity that drives its fragments' lifecycle and inflates {@code <fragment>} tags itself. */
public class FragmentActivity extends MonitoredActivity {
	private final FragmentManager mFragments = new FragmentManager(this);

	public FragmentManager getSupportFragmentManager() {
		return mFragments;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFragments.dispatchState(Fragment.CREATED);
	}

	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		if (!"fragment".equals(name)) {
			return super.onCreateView(parent, name, context, attrs);
		}
		return mFragments.inflateFragment(parent, context, attrs);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mFragments.dispatchState(Fragment.ACTIVITY_CREATED);
		mFragments.executePendingTransactions();
		mFragments.dispatchState(Fragment.STARTED);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		mFragments.executePendingTransactions();
		mFragments.dispatchState(Fragment.RESUMED);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mFragments.dispatchState(Fragment.STARTED);
	}

	@Override
	protected void onStop() {
		super.onStop();
		mFragments.dispatchState(Fragment.ACTIVITY_CREATED);
	}

	@Override
	protected void onDestroy() {
		mFragments.dispatchState(Fragment.INITIALIZING);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if (!mFragments.popBackStackImmediate()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every added fragment gets every result with the request code unchanged; the support
		// library routes a result only to the fragment whose index sits in the code's upper 16
		// bits, and strips those bits first.
		for (Fragment f : mFragments.getAdded()) {
			f.onActivityResult(requestCode, resultCode, data);
		}
	}
}
