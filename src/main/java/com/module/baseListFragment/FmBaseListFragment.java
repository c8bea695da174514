/*
 * Builds a list page. onCreateView wraps a ListView, whose touches go to the pull-down detector
 * first, in a Pages frame, and wires up a BaseListAdapter with this fragment as its observer.
 * Subclasses supply onRefresh, which runs on a pull past the threshold or a tap on the error page,
 * and requestNextPage, which runs from the scroll callback once the last row is visible. askedAt
 * holds the count at the last next-page request and is reset whenever data is set or cleared.
 * onCreateView must run before the other methods, since they use its views.
 */
package com.module.baseListFragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dd.ly.R;
import com.fenvatix.app.baseFragment.MyFragment;

import java.util.List;

/**
 * A list page: a ListView with pull-down refresh and a next-page request at its end, under
 * loading, error and no-content pages. Subclasses add the view onCreateView returns to their own
 * container.
 */
public abstract class FmBaseListFragment extends MyFragment implements BaseListAdapter.AdapterObserverListener {

	private ListView listView;
	private BaseListAdapter adapter;
	private Pages pages;
	private TextView noMoreFooter;
	private boolean nextPageOff;
	/** List count at the last next-page request, so one end of the list asks once. */
	private int askedAt = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Every touch goes to pages before normal dispatch, so the pull gesture is seen even when
		// the list consumes the event.
		listView = new ListView(activity) {
			@Override
			public boolean dispatchTouchEvent(MotionEvent ev) {
				pages.onPull(ev);
				return super.dispatchTouchEvent(ev);
			}
		};
		adapter = new BaseListAdapter(listView, this);
		listView.setAdapter(adapter);
		pages = new Pages(inflater, listView) {
			@Override
			boolean atTop() {
				// At top means position 0 is first and its top sits at or below the padding, or
				// there are no children yet. For example, a first child top of 0 with paddingTop 0
				// counts as top, while a top of -5 does not.
				return listView.getFirstVisiblePosition() == 0 && (listView.getChildCount() == 0
						|| listView.getChildAt(0).getTop() >= listView.getPaddingTop());
			}

			@Override
			void refresh() {
				onRefresh();
			}
		};
		// Created once, so showNoMoreFooter and clearFooterView add and remove the same instance.
		noMoreFooter = Pages.text(activity, "没有更多了");
		return pages.root;
	}

	public abstract void onRefresh();

	/** Asks for the page after the rows held; true when a request was sent. */
	public abstract boolean requestNextPage();

	public ListView getCurrListView() {
		return listView;
	}

	public void setListData(List<?> listData) {
		// Reset so that the new list's end can trigger a request again, even at the same count.
		askedAt = -1;
		adapter.setListData(listData);
	}

	public boolean haveData() {
		return adapter.getCount() > 0;
	}

	public void clearData() {
		askedAt = -1;
		adapter.setListData(null);
	}

	/** Pull-down refresh only: the end of the list asks for no next page. */
	public void setRefreshListener1() {
		nextPageOff = true;
	}

	public void setBackgroundResource(int resid) {
		pages.root.setBackgroundResource(resid);
	}

	public void hideDivider() {
		listView.setDivider(null);
		listView.setDividerHeight(0);
	}

	public void showNoMoreFooter() {
		if (listView.getFooterViewsCount() == 0) {
			// Added only when the list has no footer at all, so repeat calls add nothing more. The
			// false flag makes the footer not selectable.
			listView.addFooterView(noMoreFooter, null, false);
		}
	}

	public void clearFooterView() {
		listView.removeFooterView(noMoreFooter);
	}

	public void showContentLoadingPage() {
		pages.show(pages.loading, false);
	}

	public void showNullContentPage(String err) {
		pages.showError(err);
	}

	/** The no-content page while no row is held; rows already held stay shown. */
	public void showNoContent() {
		if (haveData()) {
			hideOtherPage();
		} else {
			pages.show(pages.empty, false);
		}
	}

	public void hideOtherPage() {
		pages.show(null, true);
	}

	public void onRefreshComplete() {
		// Only hides the banner. The pull detector has already disarmed and re-arms on the next
		// touch down at the top.
		pages.refreshing.setVisibility(View.GONE);
	}

	@Override
	public void onReleaseSource() {
	}

	@Override
	public boolean getThimalImage() {
		return true;
	}

	@Override
	public void getFirstAblePosition(int position, int visibleItemCount) {
		int total = listView.getCount();
		// Example: first 15 plus 5 visible reaches a total of 20, so one request goes out and
		// askedAt becomes 20. Later scroll events at 20 are ignored until the count changes or
		// data is reset. ListView.getCount includes footers, so adding the footer also changes
		// total.
		if (!nextPageOff && position + visibleItemCount >= total && total != askedAt) {
			askedAt = total;
			// Posted: this runs inside the list's layout pass.
			listView.post(new Runnable() {
				@Override
				public void run() {
					requestNextPage();
				}
			});
		}
	}

	/**
	 * The loading, error, no-content and refreshing views laid over one content view, and the
	 * pull-down gesture on it (a drag down past 60dp that starts at the top).
	 */
	static abstract class Pages {
		final FrameLayout root;
		final View content, loading, error, empty, refreshing;
		private final TextView errorText;
		private final float threshold;
		/**
		 * -1 means no pull is armed. It gets a value only at a touch down while atTop holds.
		 */
		private float downY = -1;

		Pages(LayoutInflater inflater, View content) {
			Context context = content.getContext();
			root = new FrameLayout(context);
			this.content = content;
			// The content is added first, so the overlays added after it draw above it.
			root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			loading = inflater.inflate(R.layout.load_onlyprocess, root, false);
			error = inflater.inflate(R.layout.load_error, root, false);
			errorText = (TextView) error.findViewById(R.id.error_loading_text);
			empty = text(context, "暂无内容");
			refreshing = text(context, "正在刷新...");
			root.addView(loading);
			root.addView(error);
			root.addView(empty);
			root.addView(refreshing, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
			View.OnClickListener retry = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					refresh();
				}
			};
			error.setOnClickListener(retry);
			// 60dp in pixels. For example, a density of 2.0 gives 120px.
			threshold = 60 * context.getResources().getDisplayMetrics().density;
			refreshing.setVisibility(View.GONE);
			// Starts with the content visible and no overlay.
			show(null, true);
		}

		static TextView text(Context context, String str) {
			TextView t = new TextView(context);
			t.setText(str);
			t.setGravity(Gravity.CENTER);
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			t.setPadding(pad, pad, pad, pad);
			return t;
		}

		abstract boolean atTop();

		abstract void refresh();

		/** Shows page (or none) over the content, and the content or not. */
		void show(View page, boolean contentShown) {
			// A null page hides all three overlays. The refreshing banner is not changed here.
			loading.setVisibility(page == loading ? View.VISIBLE : View.GONE);
			error.setVisibility(page == error ? View.VISIBLE : View.GONE);
			empty.setVisibility(page == empty ? View.VISIBLE : View.GONE);
			content.setVisibility(contentShown ? View.VISIBLE : View.GONE);
		}

		void showError(String err) {
			// An empty err keeps whatever text the error page already shows.
			if (!TextUtils.isEmpty(err)) {
				errorText.setText(err);
			}
			show(error, false);
		}

		void onPull(MotionEvent ev) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = atTop() ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				// ev.getY is relative to the view. A drag of more than threshold fires once, then
				// downY resets, so the same gesture cannot refresh twice.
				if (downY >= 0 && ev.getY() - downY > threshold) {
					downY = -1;
					refreshing.setVisibility(View.VISIBLE);
					refresh();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				downY = -1;
				break;
			}
		}
	}
}
