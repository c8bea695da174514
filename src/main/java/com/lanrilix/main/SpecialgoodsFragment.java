/*
 * Loads the special-goods category list once the host activity is created and shows it as pager
 * pages with a sliding tab strip. onCreate prepares the network helper and the shared
 * CommandDefine. onActivityCreated runs the request through define.showBackgroundDialog.
 * helpHandler receives the reply, stops the background job and, on success, builds the adapter.
 * The pager and tabs are looked up in rootView only when data arrives, so onCreateView must have
 * run first.
 */
package com.lanrilix.main;

import android.mysupport.v4.app.MyFragmentActivity;
import android.mysupport.v4.view.ViewPager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dd.ly.R;
import com.fenvatix.app.baseFragment.MyFragment;
import com.fenvatix.baseData.data.FavshopcateList;
import com.fenvatix.net.NetResponseHelp.FavshoplistHetHelp;
import com.fenvatix.net.NetResponseHelp.baseNetResponseHelp;
import com.fenvatix.tools.utillsTools.CommandDefine;
import com.fenvatix.ui.MyView.PagerSlidingTabStrip;
import com.lanrilix.goodsFragment.CategryAdapter;

public class SpecialgoodsFragment extends MyFragment
{
	public final String TAG = SpecialgoodsFragment.class.getName();
	private MyFragmentActivity activity;
	private View rootView;
	private ViewPager groupPage;
	private PagerSlidingTabStrip tabsFavshoplist;
	private FavshoplistHetHelp help;

	private CommandDefine define;
	private CategryAdapter adapter;

	public static SpecialgoodsFragment newInstance()
	{
		SpecialgoodsFragment fragment=new SpecialgoodsFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		activity=getActivity();
		help = new FavshoplistHetHelp(activity);
		define=CommandDefine.getInstance(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView=inflater.inflate(R.layout.fh20_main_specialgoods,container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// The runnable only starts the request, handing it helpHandler to receive the reply as a
		// Message.
		define.showBackgroundDialog(new Runnable()
		{
			@Override
			public void run()
			{
				help.getSPECIALITEM(helpHandler,null);
			}
		});
	}

	private Handler helpHandler=new Handler(){
		public void handleMessage(Message msg)
		{
			// Any reply, success or error, ends the background job first, so the job stops even
			// when the payload is ignored.
			define.stopBackground();

			// Every message reaching this handler is expected to carry a ResponseWrapData in obj;
			// any other type would fail this cast.
			baseNetResponseHelp.ResponseWrapData response=(baseNetResponseHelp.ResponseWrapData)msg.obj;
			switch (msg.arg2)
			{
				// Data is read only when arg2 is iMessage_WhatOk and what is iSPECIALITEM; any other
				// what value is ignored.
				case baseNetResponseHelp.iMessage_WhatOk:
					if (msg.what==baseNetResponseHelp.iSPECIALITEM)
					{
						FavshopcateList data = (FavshopcateList) (response.responseData);
						updataFavshopcate(data);
					}
					break;
				case baseNetResponseHelp.iMessage_WhatErr:
					// For iMessage_WhatErr, responseData is read as a String message.
					activity.showToast((String)response.responseData);
					break;
				default:
					break;
			}
		}
	};


	private void updataFavshopcate(FavshopcateList data)
	{
		// Null data or a null list leaves the page unchanged, with no pager adapter set.
		if (null==data)return;
		if (null==data.list)return;
		groupPage = (ViewPager) rootView.findViewById(R.id.favshoplist_pager);
		tabsFavshoplist = (PagerSlidingTabStrip) rootView.findViewById(R.id.favshoplist_tabs);
		// A fresh adapter is built on each successful reply, and setViewPager runs after
		// setAdapter so the strip binds to a pager that already has its pages.
		adapter = new CategryAdapter(activity,data.list,CategryAdapter.Type_SpecialGoods);
		groupPage.setAdapter(adapter);
		tabsFavshoplist.setViewPager(groupPage);
	}

	@Override
	public void onReleaseSource()
	{
	}

}
