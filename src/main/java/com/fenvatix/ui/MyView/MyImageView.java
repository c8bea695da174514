package com.fenvatix.ui.MyView;

import android.content.Context;
import android.widget.ImageView;

/** The app's image view, made in code for list cells. */
public class MyImageView extends ImageView {

	public MyImageView(Context context) {
		super(context);
	}
}
