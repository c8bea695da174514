/*
 * Holds the goods rows of a paged list and merges each reply into them. A subclass implements
 * getData to send its request, registers that request through setRequstListData, and feeds each
 * reply into updataList, updataListgGoods or updataListgGoodsNew. When no rows are held yet or
 * pageNum is 1, the reply replaces the rows; otherwise it is appended to them. requestNextPage
 * raises that shared pageNum and calls getData again, unless the last reply said there is no next
 * page. Each goods view gets the getItemClick listener from the holder made by createNewHolder.
 */
package com.lanrilix.goodsFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fenvatix.goods.GoodsItemsData;
import com.fenvatix.goods.GoodsItemsDataList;
import com.fenvatix.goods.goodListDataNew;
import com.fenvatix.goods.goodsData;
import com.fenvatix.goods.goodsListData;
import com.fenvatix.net.NetResponseHelp.baseNetResponseHelp;
import com.fenvatix.tools.utillsTools.ChangePageTools;
import com.module.baseListFragment.BaseListItmeHolder;
import com.module.baseListFragment.FmBaseListFragment;

import java.util.List;

public abstract class GoodsListFragment extends FmBaseListFragment {
	public final String TAG = "com.lanrilix.goodsListFragment.GoodsListFragment";
	

	/**
	 * Rows now shown. The first page's list object is kept, later pages are added to it in place,
	 * and the same list is handed to setListData again.
	 */
	private GoodsItemsDataList listdata;
	/**
	 * Request owned by the subclass. Its pageNum decides between replacing and appending, and
	 * requestNextPage raises it.
	 */
	private baseNetResponseHelp.requstListData getData;
	/**
	 * Only updataList calls this listener, to say whether a reply had rows; the other two update
	 * methods never call it.
	 */
	public interface upDataListener{
		abstract void  haveData();
		abstract void  noData();
	}
	/**
	 * next_page flag of the latest non-empty reply. requestNextPage reads it to choose between
	 * fetching and showing the no-more footer.
	 */
	private boolean havaNext;
	private upDataListener listener;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		hideDivider();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}



	
	public void setRequstListData(baseNetResponseHelp.requstListData getData) {
		this.getData = getData;
	}
	protected void updataList(GoodsItemsDataList list){
		// A null list, a missing listData and an empty listData all count as no data; held rows
		// and havaNext stay as they were.
		if(list == null||list.listData == null||list.listData.size()<1){
			if(listener !=null)
				listener.noData();
			showNoContent();
		}else{
			if(listener !=null)
				listener.haveData();
			hideOtherPage();
			havaNext = list.next_page;
			// Example: with 20 rows held and pageNum 2, the new rows, less a repeated title row,
			// go after the 20; with pageNum 1 the new list object takes over.
			if(listdata !=null&& getData.pageNum != 1){
				// The group of the last held row is read from its first goods entry, not from the
				// row's own title field.
				GoodsItemsData d = listdata.listData.get((listdata.listData.size()-1));
				List<goodsData> goodsd = d.goods;
				goodsData g = goodsd.get(0);
				GoodsItemsData data = list.listData.get(0);
				// A new page starts with a title row. If it names the group of the last held
				// row, it is dropped so the group's title is not listed twice.
				if(TextUtils.equals(g.ShowshopTitle, data.ShowshopTitle)){
					list.listData.remove(0);
				}				
				listdata.listData.addAll(list.listData);
			}else{
				listdata = null;
				listdata = list;
				// A fresh first page clears the footer view left by the earlier list.
				clearFooterView();
			}
			
			setListData(listdata.listData);
		}
		
	}
	
	/**
	 * Unlike updataList, this ends the refresh state first, treats an empty but present list as
	 * data, never calls the listener and does no title dedup.
	 */
	protected void updataListgGoods(goodsListData list){
		hideOtherPage();
		onRefreshComplete();
		if(list == null||list.listData == null){
			showNoContent();
		}else{
			havaNext = list.next_page;
			GoodsItemsDataList	newGoods = GoodsItemsDataList.GoodsArray(list);
			if(listdata !=null&& getData.pageNum != 1){
				listdata.listData.addAll(newGoods.listData);
			}else{
				listdata = null;
				listdata = newGoods;
				clearFooterView();
			}
			
			setListData(listdata.listData);
		}
		
	}
	/**
	 * Same flow as updataListgGoods, but it converts with GoodsArrayNew and also stores fine from
	 * the reply.
	 */
	protected void updataListgGoodsNew(goodListDataNew list,String fine){
		hideOtherPage();
		onRefreshComplete();
		if(list == null||list.listData == null){
			showNoContent();
		}else{
			
			havaNext = list.next_page;
			this.fine=fine;
			GoodsItemsDataList	newGoods = GoodsItemsDataList.GoodsArrayNew(list);
			
			if(listdata !=null&& getData.pageNum != 1){
				listdata.listData.addAll(newGoods.listData);
			}else{
				listdata = null;
				listdata = newGoods;
				clearFooterView();
			}
			
			setListData(listdata.listData);
		}
		
	}
	/**
	 * Sends the current request. requestNextPage calls it after raising pageNum, and the reply
	 * must reach one of the update methods above.
	 */
	protected abstract void getData();

	public void setUpDataListener(upDataListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onItemClick(View parent, View view, int position, long id) {
		
	}
	/**
	 * 给view设置这个点击事件，一个view表示一个商品，view的tag是对应的goodsData，点击之后跳转到该商品页面
	 */
	public View.OnClickListener getItemClick(){
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Views whose tag is not a goodsData are ignored.
				if(v.getTag() instanceof goodsData){
					goodsData good =(goodsData) v.getTag();
					ChangePageTools.gotoHtml(good, activity);
				}
			}
		};
		return click;
	
	}

	@Override
	public boolean requestNextPage() {
		// Returns true only when a next page was really requested; with no request set or no rows
		// held it does nothing and returns false.
		boolean success = false;
		if (getData != null && haveData()) { // 如果可以获取下一页
			if (!havaNext) { // 如果服务器说没有下一页了
				showNoMoreFooter();
			} else {
				// Raised before getData, so the reply is appended rather than replacing the list.
				getData.pageNum++;
				getData();
				success = true;
			}
		}
		return success;
	}

	@Override
	public BaseListItmeHolder createNewHolder() {
		return new GoodsListHolder(activity,this);
	}
	
	/**
	 * Starts as "1" and is overwritten by each updataListgGoodsNew reply whose list and listData
	 * are present.
	 */
	String fine = "1";
	
	

}
