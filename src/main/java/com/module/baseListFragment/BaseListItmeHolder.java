/*
 * Base for the row holders that BaseListAdapter uses. A subclass builds the row view once in
 * getHolderView and rebinds it for each position in setHolderWithDataAndEvent. It registers its
 * image views in order, so that view index i lines up with the row's image URL i. getImageResid
 * picks each view's placeholder, which resetImageView applies before the adapter requests that
 * view's image.
 */
package com.module.baseListFragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One list row: builds its view, binds a row's data, and names the image views the adapter loads
 * (image view i gets the row's getImageUrl(i)).
 */
public abstract class BaseListItmeHolder<T> {

	/**
	 * Package-private so the adapter can read its size. Registering the same view twice gives it
	 * two indices.
	 */
	ArrayList<ImageView> imageViews = new ArrayList<ImageView>();

	public abstract View getHolderView(ViewGroup rootView, int positon);

	public abstract void setHolderWithDataAndEvent(T data, int position, View convertView);

	public void setImageView(ImageView view) {
		imageViews.add(view);
	}

	public void setImageViewList(ArrayList<ImageView> views) {
		imageViews.addAll(views);
	}

	public void clearImage() {
		imageViews.clear();
	}

	public ImageView getImagView(int index) {
		return imageViews.get(index);
	}

	/** Puts each image view back on its placeholder; -1 leaves it alone. */
	public void ResetImageView() {
		for (int i = 0; i < imageViews.size(); i++) {
			resetImageView(i);
		}
	}

	/** Puts image view index back on its placeholder; false, leaving it alone, when getImageResid gives -1. */
	boolean resetImageView(int index) {
		int resid = getImageResid(index);
		if (resid == -1) {
			return false;
		}
		ImageView view = imageViews.get(index);
		view.setImageDrawable(resid == 0 ? null : view.getContext().getDrawable(resid));
		return true;
	}

	/** Placeholder of image view index (0 = none); -1 skips that view. */
	public int getImageResid(int index) {
		// The default 0 clears every image view to no drawable before loading. Override it to
		// return a drawable id, or -1 to skip a view.
		return 0;
	}
}
