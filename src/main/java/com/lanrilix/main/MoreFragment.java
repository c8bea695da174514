/*
 * Builds a settings-style page whose header shows the app's version name and whose rows open
 * in-app web pages, clear the image cache, open the external browser or show the about page. The
 * lifecycle methods must run in order. onCreate reads the version name and creates the helper.
 * onCreateView inflates the layout and writes the version label. onActivityCreated then wires the
 * row clicks, which look rows up in rootView and so need onCreateView to have run first.
 */
package com.lanrilix.main;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dd.ly.R;
import com.fenvatix.app.baseFragment.MyFragment;
import com.fenvatix.net.NetResponseHelp.FavshoplistHetHelp;
import com.fenvatix.tools.utils.AppTools;
import com.lanrilix.common.Setting;
import com.lanrilix.otherpage.CommFragmentActivity;

public class MoreFragment extends MyFragment
{
	public final String TAG = MoreFragment.class.getName();
	private MyFragmentActivity activity;
	private View rootView;
	private FavshoplistHetHelp help;
	
	public static MoreFragment newInstance()
	{
		MoreFragment fragment=new MoreFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		activity=getActivity();
		// Looks up this app's own package with flags 0, so only the basic package fields, such as
		// versionName, are filled in.
		PackageManager manager=getActivity().getPackageManager();

		PackageInfo packInfo = null;
		try {
			packInfo = manager.getPackageInfo(getActivity().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		versions=packInfo.versionName;
		help=new FavshoplistHetHelp(activity);
	}

	TextView fh_version;
	/**
	 * Default label text; onCreate assigns the installed version name before onCreateView reads
	 * this field.
	 */
	String versions="1.0.0";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView=inflater.inflate(R.layout.fh20_main_more,container, false);
		fh_version=(TextView)rootView.findViewById(R.id.fh_version);
		// The version appears in parentheses after a fixed prefix; for example, a versionName of
		// 2.3 gives the prefix followed by (2.3).
		fh_version.setText("版本("+versions+")");
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// initView runs here rather than in onCreateView because rootView is already inflated by
		// now, so its findViewById lookups find the rows.
		initView();
	}

	private void initView()
	{
		View fh_more_gonggao =rootView.findViewById(R.id.fh_more_gonggao);
		View fh_more_exit_login =rootView.findViewById(R.id.fh_more_exit_login);
		View fh_more_weixin =rootView.findViewById(R.id.fh_more_weixin);
		View fh_more_feedback =rootView.findViewById(R.id.fh_more_feedback);
		View fh_more_clearcach =rootView.findViewById(R.id.fh_more_clearcach);
		View fh_more_app =rootView.findViewById(R.id.fh_more_app);
		View fh_more_about =rootView.findViewById(R.id.fh_more_about);
		// One listener serves all items and branches on view identity, so each branch must compare
		// against the exact View found above.
		View.OnClickListener click=new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (v ==fh_more_gonggao)
				{
					//打开h5页面
					CommFragmentActivity.showH5(activity,"http://h5.m.taobao.com/awp/mtb/mtb.htm?spm=a215s.7406091.0.0#!/awp/mtb/mtb.htm","我的淘宝");
				}else if (v ==fh_more_exit_login)
				{
					// Like the first row, this opens an in-app web page with the given title
					// through CommFragmentActivity.showH5, passing the hosting activity.
					CommFragmentActivity.showH5(activity,"http://h5.m.taobao.com/fav/index.htm?spm=0.0.0.0#!goods/queryColGood-1","淘宝收藏夹");
				}else if (v ==fh_more_weixin)
				{
					CommFragmentActivity.showH5(activity,"http://h5.m.taobao.com/awp/base/cart.htm?spm=0.0.0.0","淘宝购物车");
				}else if (v ==fh_more_feedback)
				{
					CommFragmentActivity.showH5(activity,"http://h5.m.taobao.com/awp/mtb/mtb.htm?spm=a215s.7406091.0.0#!/awp/mtb/olist.htm?sta=4","淘宝订单");
				}else if (v ==fh_more_clearcach)
				{
					// Clears every cached image held by the activity's image controller, then
					// confirms with a toast; nothing else on the page changes.
					activity.getImageController().removeAllCache();
					activity.showToast(R.string.clearcache);
				}else if (v ==fh_more_app)
				{
					//gotoBrowser
					AppTools.gotoBrowser("http://shop.example");
				}else if (v ==fh_more_about)
				{
					// The about row hands off to CommFragmentActivity, which receives the hosting
					// activity.
					CommFragmentActivity.showAbout(activity);
				}
			}
		};
		Setting sett=Setting.getPreferences();
		sett.getSoundOpen();
		// Attaching the one listener to all seven rows is what makes the identity checks in
		// onClick reachable, so a new row needs both a branch there and a line here.
		fh_more_gonggao.setOnClickListener(click);
		fh_more_exit_login.setOnClickListener(click);
		fh_more_weixin.setOnClickListener(click);
		fh_more_feedback.setOnClickListener(click);
		fh_more_clearcach.setOnClickListener(click);
		fh_more_app.setOnClickListener(click);
		fh_more_about.setOnClickListener(click);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	/**
	 * Empty implementation of the base-class hook; this page releases nothing here.
	 */
	@Override
	public void onReleaseSource()
	{
	}

}
