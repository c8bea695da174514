/*
 * Binds one shop record to a list row. Either getHolderView or setRootView must run before
 * setHolderWithDataAndEvent, because both call initView to look up the child views that binding
 * writes to without checks. Binding formats the title, the seller and address line, and the
 * follower and goods counts through the activity's string resources. It also maps the numeric
 * grade to a badge drawable and sets the follow button's text, background, tag and listener. The
 * goods-count, search-key and follow views are null-checked, so layouts that lack them still bind.
 */
package com.lanrilix.shop;

import android.mysupport.v4.app.MyFragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd.ly.R;
import com.fenvatix.shop.shopItemData;
import com.module.baseListFragment.BaseListItmeHolder;

public class shopListHolder extends  BaseListItmeHolder<shopItemData>
{
	public final String TAG = "com.lanrilix.shop.shopListHolder";

	private View rootView;
	private TextView fh_shop_title;
	private TextView fh_shop_nick_adress;
	private TextView fh_shop_guanzhu_num;
	private TextView fh_shop_addguanzh_textview;
	private TextView fh_shop_good_num;
	private TextView fh_shop_search_key;
	private View guanzhView;
	private View guanzhViewGroup;
	private ImageView fh_shop_grade;
	/**
	 * Shared by every row; it is always invoked with guanzhView, whose tag holds the bound record.
	 */
	private OnClickListener clickGuanzh;
	private MyFragmentActivity activity;

	public shopListHolder(MyFragmentActivity activity, OnClickListener clickGuanzh) {
		super();
		this.activity = activity;
		this.clickGuanzh = clickGuanzh;
	}

	@Override
	public void setHolderWithDataAndEvent(shopItemData data, int position, View convertView) {
		fh_shop_title.setText(data.shop_title);

		String temp = activity.getResources().getString(R.string.fh20_shop_nick_address);
		temp = String.format(temp, data.seller_nick, data.shop_address);
		fh_shop_nick_adress.setText(temp);

		temp = activity.getResources().getString(R.string.fh20_shop_like_num);
		temp = String.format(temp, data.shop_like_num);
		fh_shop_guanzhu_num.setText(temp);

		temp = activity.getResources().getString(R.string.fh20_shop_good_num);
		// The goods view may be missing from the layout, so the format call and its text are
		// applied only when the view was found.
		if (null != fh_shop_good_num) {
			temp = String.format(temp, data.shop_goods_num);
			fh_shop_good_num.setVisibility(View.VISIBLE);
			fh_shop_good_num.setText(temp);
		}
		
		if (null != fh_shop_search_key) {
			// A zero key_follow or a null searchKey hides the label and writes an empty string
			// back into the record itself, so later reads of searchKey on this item never see
			// null.
			if (0 == data.key_follow|| null==data.searchKey) {
				fh_shop_search_key.setVisibility(View.GONE);
				data.searchKey="";
			}
			else {
				fh_shop_search_key.setVisibility(View.VISIBLE);
				fh_shop_search_key.setText(data.searchKey);
			}
		}

		// Reset to visible on every bind because a recycled row may still be INVISIBLE from a
		// previous item whose grade was below 1.
		fh_shop_grade.setVisibility(View.VISIBLE);
		int res = 0;
		// The grade is truncated to an int and picks a tier of five icons. For example, grade 7
		// skips the first two tests, lands in the second tier and gets diamond2. Any grade of 20
		// or more reaches the default case and gets crown_gold5. Below 1, res stays 0.
		int grade = (int) data.shop_grade;
		if (grade < 1) {
			fh_shop_grade.setVisibility(View.INVISIBLE);
		}
		else if (grade < 6) {
			switch (grade) {
			case 1:{
				res = R.drawable.heart;
				break;
			}
			case 2:{
				res = R.drawable.heart2;
				break;
			}
			case 3:{
				res = R.drawable.heart3;
				break;
			}
			case 4:{
				res = R.drawable.heart4;
				break;
			}
			case 5:{
				res = R.drawable.heart5;
				break;
			}
			}
		}
		else if (grade < 11) {
			switch (grade) {
			case 6:{
				res = R.drawable.diamond;
				break;
			}
			case 7:{
				res = R.drawable.diamond2;
				break;
			}
			case 8:{
				res = R.drawable.diamond3;
				break;
			}
			case 9:{
				res = R.drawable.diamond4;
				break;
			}
			case 10:{
				res = R.drawable.diamond5;
				break;
			}
			}
		}
		else if (grade < 16) {
			switch (grade) {
			case 11:{
				res = R.drawable.crown_silver;
				break;
			}
			case 12:{
				res = R.drawable.crown_silver2;
				break;
			}
			case 13:{
				res = R.drawable.crown_silver3;
				break;
			}
			case 14:{
				res = R.drawable.crown_silver4;
				break;
			}
			case 15:{
				res = R.drawable.crown_silver5;
				break;
			}
			}
		}
		else{
			switch (grade) {
			case 16:{
				res = R.drawable.crown_gold;
				break;
			}
			case 17:{
				res = R.drawable.crown_gold2;
				break;
			}
			case 18:{
				res = R.drawable.crown_gold3;
				break;
			}
			case 19:{
				res = R.drawable.crown_gold4;
				break;
			}
			default:
				res = R.drawable.crown_gold5;
				break;
			}
		}
		
		// Shop type "B" replaces the grade badge with tianmao_icon, but visibility was already
		// decided by grade, so a "B" shop with grade below 1 still shows no icon.
		if(TextUtils.equals("B", data.shop_type)){
			fh_shop_grade.setImageResource(R.drawable.tianmao_icon);
		}else{
			fh_shop_grade.setImageResource(res);
		}
		
		if (null != guanzhView) {
			if (data.user_like) {
				fh_shop_addguanzh_textview.setText(R.string.fh20_weixin_cancel);
				fh_shop_addguanzh_textview.setBackgroundResource(R.drawable.fh20_angle4_ffb299_rect_default);
			}
			else {
				fh_shop_addguanzh_textview.setText(R.string.fh20_add_like_hint);
				fh_shop_addguanzh_textview.setBackgroundResource(R.drawable.fh20_angle4_da696f_rect_default);
			}

			guanzhView.setTag(data);		// 设置数据，方便列表点击时获知点击的是哪个数据
			guanzhView.setOnClickListener(clickGuanzh);

			if (null != guanzhViewGroup) {
				// A fresh listener is made on each bind; it forwards guanzhView rather than the
				// group, so clickGuanzh reads the same tagged record whichever area is tapped.
				guanzhViewGroup.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						clickGuanzh.onClick(guanzhView);
					}
				});
			}
		}
	}

	@Override
	public View getHolderView(ViewGroup rootView, int positon) {
		// Inflated with attachToRoot false so the list itself adds the row to its parent.
		this.rootView = LayoutInflater.from(activity).inflate(R.layout.fh_shop_item, rootView, false);
		initView();
		
		return this.rootView;
	}

	/**
	 * Lets an already-built view be reused as this holder's row; the lookups are redone against
	 * it.
	 */
	public void setRootView(View rootVeiw) {
		
		this.rootView = rootVeiw;
		initView();
	}
	
	private void initView(){
		// The shop image is handed to the base holder rather than stored in a field here.
		ImageView img = (ImageView) rootView.findViewById(R.id.fh_shop_img);
		setImageView(img);

		fh_shop_title = (TextView) rootView.findViewById(R.id.fh_shop_title);
		fh_shop_nick_adress = (TextView) rootView.findViewById(R.id.fh_shop_nick_adress);
		fh_shop_grade = (ImageView) rootView.findViewById(R.id.fh_shop_grade);
		fh_shop_guanzhu_num = (TextView) rootView.findViewById(R.id.fh_shop_guanzhu_num);
		// These two lookups can return null in layouts without those views, which binding checks
		// for.
		fh_shop_good_num = (TextView) rootView.findViewById(R.id.fh_shop_good_num);
		fh_shop_search_key = (TextView) rootView.findViewById(R.id.fh_shop_search_key);
		
		fh_shop_addguanzh_textview = (TextView) rootView.findViewById(R.id.fh_shop_addguanzh_textview);
		guanzhView = rootView.findViewById(R.id.fh_shop_addguanzh);
		guanzhViewGroup = rootView.findViewById(R.id.fh_shop_addguanzh_group);
	}
}
