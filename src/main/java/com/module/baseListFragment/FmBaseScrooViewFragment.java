/*
 * Gives a ScrollView page the same overlay frame and pull-down refresh as the list page by reusing
 * FmBaseListFragment.Pages, with atTop meaning a scroll offset of 0. onRefresh is the single entry
 * point for the first load, a pull past the threshold and a tap on the error page. Subclasses
 * switch overlays with the show methods and hide the banner with onRefreshComplete.
 */
package com.module.baseListFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.fenvatix.app.baseFragment.MyFragment;

/**
 * A ScrollView page with pull-down refresh under loading, error and no-content pages; onRefresh
 * also makes the first load, in onActivityCreated.
 */
public abstract class FmBaseScrooViewFragment extends MyFragment {

	private ScrollView scrollView;
	private FmBaseListFragment.Pages pages;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		scrollView = new ScrollView(activity) {
			@Override
			public boolean dispatchTouchEvent(MotionEvent ev) {
				pages.onPull(ev);
				return super.dispatchTouchEvent(ev);
			}
		};
		pages = new FmBaseListFragment.Pages(inflater, scrollView) {
			@Override
			boolean atTop() {
				// Only the scroll offset counts, so any scroll down disarms the pull.
				return scrollView.getScrollY() == 0;
			}

			@Override
			void refresh() {
				onRefresh();
			}
		};
		return pages.root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so onRefresh can already show the loading page.
		onRefresh();
	}

	protected abstract void onRefresh();

	protected abstract boolean haveData();

	public ScrollView getCurrScrooView() {
		return scrollView;
	}

	public void setBackgroundResource(int resid) {
		pages.root.setBackgroundResource(resid);
	}

	public void showContentLoadingPage() {
		pages.show(pages.loading, false);
	}

	public void showNullContentPage(String err) {
		pages.showError(err);
	}

	public void showNoContent() {
		// Shows the no-content page and hides the content, whatever data is held.
		pages.show(pages.empty, false);
	}

	public void hideOtherPage() {
		pages.show(null, true);
	}

	public void onRefreshComplete() {
		pages.refreshing.setVisibility(View.GONE);
	}
}
