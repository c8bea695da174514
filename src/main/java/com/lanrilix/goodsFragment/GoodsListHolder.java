/*
 * Binds one list row, which is either a shop title or a group of goods, into a view inflated once
 * per holder. getHolderView inflates the row layout and caches its parts.
 * setHolderWithDataAndEvent then shows either the title text or the goods group. For goods, the
 * count picks which sub-groups are visible, and each goods fills one slot of the GoodsLinearLayout
 * and gets the fragment's click listener.
 */
package com.lanrilix.goodsFragment;

import android.mysupport.v4.app.MyFragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd.ly.R;
import com.fenvatix.goods.GoodsItemsData;
import com.fenvatix.goods.goodsData;
import com.fenvatix.ui.MyView.GoodsLinearLayout;
import com.module.baseListFragment.BaseListItmeHolder;

import java.util.ArrayList;

public class GoodsListHolder extends BaseListItmeHolder<GoodsItemsData>{
	public final String TAG = "com.lanrilix.goodsListFragment.GoodsListHolder";

	private MyFragmentActivity activity;
	/**
	 * Supplies the click listener that opens a goods when its slot is tapped.
	 */
	private GoodsListFragment fragment;
	private TextView fh_shop_title;
	/**
	 * Its getViews array gives the per-goods slots, and its getImages list is handed to the base
	 * holder.
	 */
	private GoodsLinearLayout goods;
	public GoodsListHolder(MyFragmentActivity activity, GoodsListFragment goodsListFragment) {
		this.activity = activity;
		this.fragment = goodsListFragment;
	}

	@Override
	public void setHolderWithDataAndEvent(final GoodsItemsData data, int position, View convertView) {
		
		// Both parts are reset to hidden first, so only the one matching this row's kind ends up
		// visible.
		fh_shop_title.setVisibility(View.GONE);
		goods.setVisibility(View.GONE);
		if(data.isShopTitle){
			fh_shop_title.setVisibility(View.VISIBLE);
			fh_shop_title.setText(data.ShowshopTitle);
		} else{
			goods.setVisibility(View.VISIBLE);
			setGoods(data);
		}
		
	
	}

	@Override
	public View getHolderView(ViewGroup rootView, int positon) {
		// With attachToRoot false the parent only supplies layout parameters; the list attaches
		// the returned view itself.
		ViewGroup rootView1 = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.fh_goods_item, rootView, false);
		initView(rootView1);
		return rootView1;
	}
	
	private  View fh_goods_line;   //多于2个item时候显示的线
	private View fh_goods_two_group;  //2个item的时候显示的视图
	private View fh_goods_one_group;  //1个item的时候显示的视图

	private void initView(View rootView) {
		fh_shop_title = (TextView) rootView.findViewById(R.id.fh_shop_title);
		goods = (GoodsLinearLayout) rootView.findViewById(R.id.fh_goods_group);
		fh_goods_line = rootView.findViewById(R.id.fh_goods_line);
		fh_goods_two_group = rootView.findViewById(R.id.fh_goods_two_group);
		fh_goods_one_group = rootView.findViewById(R.id.fh_goods_one_group);
		ArrayList<ImageView> imgview = goods.getImages();
		// The goods layout's image views are handed to the base holder.
		setImageViewList(imgview);
	}
	/**
	 * Example: 3 goods show the line and both groups and fill slots 0 to 2. 2 goods show only the
	 * two-item group and fill slots 0 and 1. 1 goods shows only the one-item group and fills slot
	 * 2.
	 */
	private void setGoods(GoodsItemsData data ){
		
		fh_goods_two_group.setVisibility(View.GONE);
		fh_goods_one_group.setVisibility(View.GONE);
		
		
		if(data.goods.size()>2){
			fh_goods_line.setVisibility(View.VISIBLE);
			fh_goods_two_group.setVisibility(View.VISIBLE);
			fh_goods_one_group.setVisibility(View.VISIBLE);
		}else{
			fh_goods_line.setVisibility(View.GONE);
			
		}
		if(data.goods.size() == 2){
			fh_goods_two_group.setVisibility(View.VISIBLE);
		}
		if(data.goods.size()==1){//一个就特殊处理
			fh_goods_one_group.setVisibility(View.VISIBLE);
			// A single goods is written into slot 2, not slot 0.
			setGood(data.goods.get(0), goods.getViews()[2]);
		}else{
			for(int x = 0;x < data.goods.size();x++){
				setGood(data.goods.get(x), goods.getViews()[x]);
			}
		}
	}
	/**
	 * Tags the view with its goods so the fragment's listener can find it, then writes the sale
	 * price through the money format string.
	 */
	private void setGood(goodsData good,View view){
		view.setTag(good);
		view.setOnClickListener(fragment.getItemClick());
		TextView fh_sale_prince = (TextView) view.findViewById(R.id.fh_sale_prince); 
		TextView fh_economy_prince = (TextView) view.findViewById(R.id.fh_economy_prince); 
		View fh_economy_icon = view.findViewById(R.id.fh_economy_icon); 
		String args = activity.getString(R.string.fh_money_info);
		args = String.format(args, good.goods_sale_price);
		fh_sale_prince.setText(args);
		
		// A null or empty history text hides both the text and its icon.
		if(TextUtils.isEmpty(good.price_history_intro)){
			fh_economy_prince.setVisibility(View.GONE);
			fh_economy_icon.setVisibility(View.GONE);
		}else{
			fh_economy_prince.setVisibility(View.VISIBLE);
			fh_economy_icon.setVisibility(View.VISIBLE);
			fh_economy_prince .setText(good.price_history_intro);
		}

		
		
	}
}
