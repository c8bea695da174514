package com.fenvatix.ui.MyView;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd.ly.R;
import com.fenvatix.tools.utils.DisplayUtil;

import java.util.ArrayList;

/**
 * A goods row built in code: the two-group (two small cells), a line, then the one-group (the
 * large cell). Each cell holds an image and the fh_sale_prince / fh_economy_icon /
 * fh_economy_prince views.
 */
public class GoodsLinearLayout extends LinearLayout {
	private View[] views = new View[3];
	private ArrayList<ImageView> images = new ArrayList<ImageView>();

	public GoodsLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		int width = getResources().getDisplayMetrics().widthPixels;
		int pading = DisplayUtil.dip2px(2.0F, context);

		LinearLayout two = new LinearLayout(context);
		two.setId(R.id.fh_goods_two_group);
		two.setOrientation(HORIZONTAL);
		addView(two, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		for (int i = 0; i < 2; i++) {
			views[i] = newCell(context, width / 2);
			LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
			if (i == 1) {
				params.leftMargin = pading;
			}
			two.addView(views[i], params);
		}

		View line = new View(context);
		line.setId(R.id.fh_goods_line);
		addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, pading));

		FrameLayout one = new FrameLayout(context);
		one.setId(R.id.fh_goods_one_group);
		views[2] = newCell(context, width / 2);
		one.addView(views[2]);
		addView(one, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private View newCell(Context context, int height) {
		FrameLayout cell = new FrameLayout(context);
		MyImageView img = new MyImageView(context);
		img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		img.setBackgroundColor(0xffeeeeee);
		cell.addView(img, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
		images.add(img);

		int pading = DisplayUtil.dip2px(4.0F, context);
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundColor(0x99000000);
		bar.setPadding(pading, pading, pading, pading);
		cell.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

		TextView sale = new TextView(context);
		sale.setId(R.id.fh_sale_prince);
		sale.setTextColor(Color.WHITE);
		sale.setTextSize(14);
		bar.addView(sale);

		TextView icon = new TextView(context);
		icon.setId(R.id.fh_economy_icon);
		icon.setText("降");
		icon.setTextColor(Color.WHITE);
		icon.setTextSize(10);
		icon.setBackgroundColor(0xffd9526b);
		icon.setPadding(pading / 2, 0, pading / 2, 0);
		LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconParams.leftMargin = pading;
		bar.addView(icon, iconParams);

		TextView economy = new TextView(context);
		economy.setId(R.id.fh_economy_prince);
		economy.setTextColor(Color.WHITE);
		economy.setTextSize(12);
		economy.setSingleLine(true);
		economy.setEllipsize(TextUtils.TruncateAt.END);
		LayoutParams economyParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		economyParams.leftMargin = pading / 2;
		bar.addView(economy, economyParams);
		return cell;
	}

	/** The cells: the two small ones, then the large one. */
	public View[] getViews() {
		return views;
	}

	/** The cells' image views, in the order of getViews(). */
	public ArrayList<ImageView> getImages() {
		return images;
	}
}
