package com.lanrilix.otherpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvatix.app.baseFragment.MyFragment;
import com.lanrilix.main.RootViewManager;

/**
 * A web page in the shared shell. In Taobao login mode it opens the mobile login page and, once a
 * finished page leaves a cookie, hands it to CommFragmentActivity.setCookie and closes.
 */
public class HtmlFragment extends MyFragment {
	public final String TAG = HtmlFragment.class.getName();
	private static final String TaobaoLoginUrl = "https://login.m.taobao.com/login.htm";

	private RootViewManager rootManager;
	private WebView webView;
	private String url;
	private String title;
	private boolean taobaoLogin;

	public static HtmlFragment newFragment(String url, String title, boolean taobaoLogin) {
		HtmlFragment fragment = new HtmlFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		args.putString("title", title);
		args.putBoolean("taobaoLogin", taobaoLogin);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		url = args.getString("url");
		title = args.getString("title");
		taobaoLogin = args.getBoolean("taobaoLogin");
		if (taobaoLogin) {
			url = TaobaoLoginUrl;
			title = "淘宝登录";
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootManager = RootViewManager.getRootViewManager(activity, inflater, container);
		rootManager.setTitleStr(title);
		rootManager.setBackClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (!taobaoLogin || isDestroy()) {
					return;
				}
				String cookie = CookieManager.getInstance().getCookie(url);
				if (!TextUtils.isEmpty(cookie)) {
					((CommFragmentActivity) activity).setCookie(cookie);
					activity.finish();
				}
			}
		});
		rootManager.setContentView(webView);
		webView.loadUrl(url);
		return rootManager.getRootView();
	}

	@Override
	public void onReleaseSource() {
	}
}
