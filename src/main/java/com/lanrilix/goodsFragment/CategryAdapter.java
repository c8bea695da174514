/*
 * Pager adapter that gives each category entry one page: a RelativeLayout into which a fragment is
 * added by a FragmentTransaction. Views and fragments are cached in arrays indexed by position and
 * sized from the list at construction. The type passed in decides the fragment: Type_Hall builds
 * HallGoodsListFragment and hands it the update listener, while Type_SpecialGoods builds
 * SpecialGoodsFragment. destroyItem removes the view and finishes the fragment but keeps both
 * array entries, so a revisited position reuses them.
 */
package com.lanrilix.goodsFragment;

import android.mysupport.v4.app.FragmentManager;
import android.mysupport.v4.app.FragmentTransaction;
import android.mysupport.v4.app.MyFragmentActivity;
import android.mysupport.v4.view.PagerAdapter;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dd.ly.R;
import com.fenvatix.app.baseFragment.MyFragment;
import com.fenvatix.baseData.data.FavshopcateList;

import java.util.ArrayList;

public class CategryAdapter extends PagerAdapter{
	public final String TAG = "com.lanrilix.goodsListFragment.CategryAdapter";
	public static final int  Type_Hall = 100;//试试
	public static final int Type_SpecialGoods = 200;//特卖
	private int Page_Type;
	private ArrayList<FavshopcateList.FavshopcateData> list;
	/**
	 * Both arrays are sized from list.size() in the constructor, so positions must stay below that
	 * count.
	 */
	private View views[];
	private MyFragment fragments[];
	private MyFragmentActivity activity;
	public CategryAdapter(MyFragmentActivity activity,ArrayList<FavshopcateList.FavshopcateData> list,int type){
		this.Page_Type = type;
		this.list  = list;
		int count = list.size();
		this.activity= activity;
		views = new View[count];
		fragments = new MyFragment[views.length];
	}
	
	
	/**
	 * Holds null for a position whose page has not been instantiated yet.
	 */
	public MyFragment getCurrFragment(int pos){
		return fragments[pos];
	}
	
	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		FavshopcateList.FavshopcateData data = list.get(position);
		return data.tag_name;
	}

	@Override
	public void startUpdate(View container) {
		
	}
	
	
	
	@Override
	public Object instantiateItem(View viewg, int pos) {
		ViewGroup container = (ViewGroup) viewg;
		if(views[pos]==null){
			views[pos] = newInstance(pos);
		}
		container.addView(views[pos]);
		showFragment(views[pos],pos);
		return views[pos];
	}
	
	private void showFragment(View view,int pos){
		FragmentManager fm = activity.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// String concatenation, not addition: Type_Hall with pos 0 gives "indexGoodslist=" + 100 +
		// 0 + 1 = "indexGoodslist=10001".
		String tag = "indexGoodslist="+Page_Type+pos+1;
		MyFragment f  = fragments[pos];
		if(f==null){
			switch(Page_Type){
			case Type_Hall:
				f = HallGoodsListFragment.newInstance(list.get(pos).tag_id);
				fragments[pos] = f;
				((HallGoodsListFragment)f).setUpDataListener(listener);
				break;
			case Type_SpecialGoods:
				FavshopcateList.FavshopcateData data = list.get(pos);
				f = SpecialGoodsFragment.newInstance(data.tag_id);
				fragments[pos] = f;
				break;
			}
		}
		// The container view was added to the pager just above, so the fragment manager can find
		// it by the id set in newInstance.
		ft.add(view.getId(),f,tag);
		ft.commit();
	}
	
	private GoodsListFragment.upDataListener listener;
	
	public void setUpDataListener(GoodsListFragment.upDataListener listener){
		this.listener = listener;
	}
	
	private View newInstance(int pos){
		RelativeLayout view=new RelativeLayout(activity);
		// The id is offset by type and position. For example, Type_SpecialGoods page 3 gets
		// R.id.title_group + 203.
		int id = R.id.title_group+Page_Type+pos;
		view.setId(id);
		ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewGroup)container).removeView(views[position]);
		if(fragments!=null){
			if(fragments[position]!=null){
				fragments[position].finish();
			}
		}
	}

	@Override
	public void finishUpdate(View container) {
		
	}

	@Override
	public Parcelable saveState() {
		// Returning null means the pager keeps no saved state, and restoreState has nothing to
		// read.
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}
}
