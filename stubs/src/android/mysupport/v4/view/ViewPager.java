// Stand-in for the maker's fork of the Android support library (android.mysupport.v4): ViewPager.
package android.mysupport.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/** Shows one adapter page at a time; a page is made when first shown and kept; a horizontal swipe turns one page. */
public class ViewPager extends ViewGroup {
	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	private PagerAdapter mAdapter;
	private Object[] mItems = new Object[0];
	private int mCurItem;
	private OnPageChangeListener mListener;
	private final int mTouchSlop;
	private float mDownX;
	private float mDownY;
	private boolean mDragging;

	public ViewPager(Context context) {
		this(context, null);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Destroys the old adapter's pages, then shows page 0 of the new one. */
	public void setAdapter(PagerAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.startUpdate(this);
			for (int i = 0; i < mItems.length; i++) {
				if (mItems[i] != null) {
					mAdapter.destroyItem(this, i, mItems[i]);
				}
			}
			mAdapter.finishUpdate(this);
		}
		mAdapter = adapter;
		mCurItem = 0;
		mItems = new Object[adapter == null ? 0 : adapter.getCount()];
		populate();
	}

	public PagerAdapter getAdapter() {
		return mAdapter;
	}

	public void setCurrentItem(int item) {
		if (mItems.length == 0) {
			return;
		}
		item = Math.max(0, Math.min(item, mItems.length - 1));
		boolean changed = item != mCurItem;
		mCurItem = item;
		populate();
		// Only onPageSelected fires, and the page changes at once; the support library scrolls
		// smoothly and also reports onPageScrolled and onPageScrollStateChanged.
		if (changed && mListener != null) {
			mListener.onPageSelected(item);
		}
	}

	public int getCurrentItem() {
		return mCurItem;
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		mListener = listener;
	}

	private void populate() {
		if (mItems.length == 0) {
			return;
		}
		// Made pages are only destroyed by setAdapter; the support library destroys pages beyond
		// its offscreen limit, one on each side by default.
		if (mItems[mCurItem] == null) {
			mAdapter.startUpdate(this);
			mItems[mCurItem] = mAdapter.instantiateItem(this, mCurItem);
			mAdapter.finishUpdate(this);
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.setVisibility(mAdapter.isViewFromObject(child, mItems[mCurItem]) ? VISIBLE : GONE);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int w = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
		int h = Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
		int ws = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
		int hs = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(ws, hs);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				// Every shown page sits at the padding origin; the support library lays its pages
				// side by side across the width.
				child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
						getPaddingTop() + child.getMeasuredHeight());
			}
		}
	}

	private boolean isSwipe(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - mDownX);
		return dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY);
	}

	private void turnPage(MotionEvent ev) {
		setCurrentItem(mCurItem + (ev.getX() < mDownX ? 1 : -1));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			mDragging = mDragging || isSwipe(ev);
			break;
		case MotionEvent.ACTION_UP:
			// A swipe given as down and up alone never reaches onTouchEvent while a child holds the touch.
			if (!mDragging && isSwipe(ev)) {
				turnPage(ev);
				return true;
			}
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (isSwipe(ev)) {
				turnPage(ev);
			}
			mDragging = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		return true;
	}
}
