package com.lanrilix.otherpage;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatix.app.baseFragment.MyFragment;
import com.fenvatix.tools.utils.DisplayUtil;
import com.lanrilix.main.RootViewManager;

/** The WeChat page: a title, one sentence about the app's WeChat account, and back. */
public class WeixinFragment extends MyFragment {
	public final String TAG = WeixinFragment.class.getName();
	private RootViewManager rootManager;

	public static WeixinFragment newInstance() {
		WeixinFragment fragment = new WeixinFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootManager = RootViewManager.getRootViewManager(activity, inflater, container);
		rootManager.setTitleStr("微信公众号");
		rootManager.setBackClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView text = new TextView(activity);
		int pading = DisplayUtil.dip2px(16.0F, activity);
		text.setPadding(pading, pading, pading, pading);
		text.setGravity(Gravity.CENTER_HORIZONTAL);
		text.setTextSize(16);
		text.setText("在微信中搜索并关注我们的官方公众号，每天为你推荐好店好货。");
		rootManager.setContentView(text);
		return rootManager.getRootView();
	}

	@Override
	public void onReleaseSource() {
	}
}
