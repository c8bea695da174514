// Stand-in for the maker's fork of the Android support library (android.mysupport.v4): PagerAdapter.
package android.mysupport.v4.view;

import android.os.Parcelable;
import android.view.View;

/** Supplies a ViewPager's pages, with the old View-container signatures. */
public abstract class PagerAdapter {
	public abstract int getCount();

	public abstract boolean isViewFromObject(View view, Object object);

	public CharSequence getPageTitle(int position) {
		return null;
	}

	public void startUpdate(View container) {
	}

	public Object instantiateItem(View container, int position) {
		throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
	}

	public void destroyItem(View container, int position, Object object) {
		throw new UnsupportedOperationException("Required method destroyItem was not overridden");
	}

	public void finishUpdate(View container) {
	}

	public Parcelable saveState() {
		return null;
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
	}
}
