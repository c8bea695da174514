package com.fenvatix.ui.MyView;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd.ly.R;
import com.fenvatix.tools.utils.DisplayUtil;

import java.util.ArrayList;

/** A row of category cells built in code; each cell holds an image and a fh_cate_img_title text. */
public class CatesLinearLayout extends LinearLayout {
	private static final int CELLS = 4;
	private View[] views = new View[CELLS];
	private ArrayList<ImageView> images = new ArrayList<ImageView>();

	public CatesLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// Cells keep a fixed width so hiding the unused ones leaves the others in place.
		int cellW = getResources().getDisplayMetrics().widthPixels / CELLS;
		int pading = DisplayUtil.dip2px(4.0F, context);
		for (int i = 0; i < CELLS; i++) {
			LinearLayout cell = new LinearLayout(context);
			cell.setOrientation(VERTICAL);
			cell.setGravity(Gravity.CENTER_HORIZONTAL);
			cell.setPadding(pading, pading, pading, pading);

			MyImageView img = new MyImageView(context);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			img.setBackgroundColor(0xffeeeeee);
			int imgW = cellW - 2 * pading;
			cell.addView(img, new LayoutParams(imgW, imgW));
			images.add(img);

			TextView title = new TextView(context);
			title.setId(R.id.fh_cate_img_title);
			title.setTextColor(Color.DKGRAY);
			title.setTextSize(12);
			title.setGravity(Gravity.CENTER);
			title.setSingleLine(true);
			title.setEllipsize(TextUtils.TruncateAt.END);
			cell.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			views[i] = cell;
			addView(cell, new LayoutParams(cellW, LayoutParams.WRAP_CONTENT));
		}
	}

	public View[] getViews() {
		return views;
	}

	/** The cells' image views, in cell order. */
	public ArrayList<ImageView> getImages() {
		return images;
	}
}
