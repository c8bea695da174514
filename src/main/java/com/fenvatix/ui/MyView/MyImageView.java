package com.fenvatix.ui.MyView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The app's image view, made in code for list cells or named in layouts. */
public class MyImageView extends ImageView {

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
