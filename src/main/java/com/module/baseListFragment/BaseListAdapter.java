/*
 * Adapts a List of rows to an AbsListView. The constructor finds the hosting MonitoredActivity and
 * registers the adapter as the view's scroll and item-click listener. getView asks the
 * AdapterObserverListener for a holder when no view is recycled, or reuses the holder tagged on a
 * recycled view, then binds the row. When the listener wants images and the row is a
 * BaseListItemData, each image view is reset and its bitmap is requested through the activity's
 * ImageController, with the adapter as the callback. updataMessage takes the reply on whatever
 * thread delivers it and posts it to the main looper, where shownUrls decides whether the view
 * still wants that URL.
 */
package com.module.baseListFragment;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenvatix.baseData.data.BaseListItemData;
import com.fenvatix.net.DataCache.ImageController;
import com.fenvatix.net.callback_interface.IResponseWrapper;
import com.fenvatix.net.callback_interface.PadMessage;
import com.fenvatix.net.http.Http_ResponseData;
import com.lanrilix.app.baseActivity.MonitoredActivity;

import java.util.List;
import java.util.WeakHashMap;

/**
 * Rows of one list or grid: each row's holder comes from the owner, and its image views are filled
 * through the activity's ImageController.
 */
public class BaseListAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, IResponseWrapper {

	/**
	 * Supplied by the owner. getView calls createNewHolder only when the list has no recycled view
	 * to hand back.
	 */
	public interface AdapterObserverListener {
		void onItemClick(View parent, View view, int position, long id);

		/** true: the rows' images are loaded. */
		boolean getThimalImage();

		BaseListItmeHolder createNewHolder();

		/**
		 * Called from onScroll with the first visible index and the visible count, and only while
		 * the adapter holds rows.
		 */
		void getFirstAblePosition(int position, int visibleItemCount);
	}

	private AdapterObserverListener listener;
	private MonitoredActivity activity;
	private List<?> listData;
	/**
	 * Bitmap replies may come off the main thread, so posting through this handler keeps view
	 * updates and every shownUrls access on the UI thread.
	 */
	private Handler uiHandler = new Handler(Looper.getMainLooper());
	/** The URL each image view should show now (touched on the UI thread only). */
	private WeakHashMap<ImageView, String> shownUrls = new WeakHashMap<ImageView, String>();

	public BaseListAdapter(AbsListView listView, AdapterObserverListener listener) {
		this.listener = listener;
		Context c = listView.getContext();
		// Walks down the ContextWrapper base contexts, because the list's context may wrap the
		// activity. The list must sit inside a MonitoredActivity, or the cast below throws
		// ClassCastException.
		while (!(c instanceof MonitoredActivity) && c instanceof ContextWrapper) {
			c = ((ContextWrapper) c).getBaseContext();
		}
		activity = (MonitoredActivity) c;
		// Setting these replaces any scroll or item-click listener already on the list view.
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
	}

	public void setListData(List<?> listData) {
		this.listData = listData;
		// The list is held by reference. notifyDataSetChanged makes the view re-read getCount and
		// rebind its visible rows.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so clearData in the fragment can pass null. The list asks
		// for items only at positions below this count.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they do not stay with a row when the data changes.
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseListItmeHolder holder;
		// A new view stores its holder as its tag, and a recycled view returns that tag. With the
		// single view type, every row shares one holder class.
		if (convertView == null) {
			holder = listener.createNewHolder();
			convertView = holder.getHolderView(parent, position);
			convertView.setTag(holder);
		} else {
			holder = (BaseListItmeHolder) convertView.getTag();
		}
		Object data = getItem(position);
		holder.setHolderWithDataAndEvent(data, position, convertView);
		// Only BaseListItemData rows have per-index image URLs, so other rows get no images.
		if (listener.getThimalImage() && data instanceof BaseListItemData) {
			loadImages(holder, (BaseListItemData) data);
		}
		return convertView;
	}

	private void loadImages(BaseListItmeHolder<?> holder, BaseListItemData data) {
		// Index i pairs the holder's i-th image view with the row's i-th URL. For example, a
		// holder with 2 image views asks for getImageUrl(0) and getImageUrl(1).
		for (int i = 0; i < holder.imageViews.size(); i++) {
			// A view whose placeholder id is -1 is left alone entirely: it gets no reset, no
			// shownUrls entry and no request.
			if (!holder.resetImageView(i)) {
				continue;
			}
			ImageView view = holder.getImagView(i);
			String url = data.getImageUrl(i);
			// Recorded before the request, even for an empty URL, so that a late reply for the
			// view's previous row no longer matches and is dropped.
			shownUrls.put(view, url);
			if (!TextUtils.isEmpty(url)) {
				PadMessage msg = new PadMessage();
				msg.obj = new Object[] { view, url };
				// The view and the untrimmed url travel in the message. The check in updataMessage
				// compares that untrimmed url with what shownUrls holds, so the two match.
				activity.getImageController().getImageByUrl_ForBitmap(this, msg, url.trim());
			}
		}
	}

	@Override
	public void updataMessage(PadMessage message) {
		Http_ResponseData response = ImageController.getResponseData(message);
		// Only code 3 carrying a Bitmap is applied. Any other reply leaves the placeholder
		// showing.
		if (response.responseCode != 3 || !(response.ResponseData instanceof Bitmap)) {
			return;
		}
		Object[] target = (Object[]) ImageController.getTarg(message).obj;
		final ImageView view = (ImageView) target[0];
		final String url = (String) target[1];
		final Bitmap bm = (Bitmap) response.ResponseData;
		// The URL check and setImageBitmap run on the main looper, because the thread that
		// delivers the reply is not fixed.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				// A reused row may show another URL by now.
				if (TextUtils.equals(shownUrls.get(view), url) && !bm.isRecycled()) {
					view.setImageBitmap(bm);
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		listener.onItemClick(parent, view, position, id);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With no rows the callback is skipped, so an empty list never reports reaching its end.
		if (getCount() > 0) {
			listener.getFirstAblePosition(firstVisibleItem, visibleItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
