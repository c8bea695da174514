/*
 * Shows an about page inflated from the fh20_about_page layout, with two controls: a back control
 * that calls finish() and a call control that passes a fixed number to AppTools.callPhone.
 */
package com.lanrilix.otherpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.dd.ly.R;
import com.fenvatix.app.baseFragment.MyFragment;
import com.fenvatix.tools.utils.AppTools;

public class AboutPageFragment extends MyFragment {
	private View rootView;
	public final String TAG=AboutPageFragment.class.getName();
 
	public static AboutPageFragment newInsance() {
		AboutPageFragment fragment = new AboutPageFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fh20_about_page, container, false);
		return rootView;
	}
	@Override
	public void onReleaseSource() {

	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	 	super.onActivityCreated(savedInstanceState);
	 	// rootView is set in onCreateView, which the framework runs before onActivityCreated, so
	 	// these lookups search the already inflated page.
	 	View back=rootView.findViewById(R.id.fh_page_back);
	 	View callphone=rootView.findViewById(R.id.fh_about_callphone);
	 	OnClickListener click=new OnClickListener() {
	 		public void onClick(View v) {
	 			// One listener serves both views and tells them apart by identity, so any view
	 			// other than back dials.
	 			if (v==back) {
					finish();
				}else {
					AppTools.callPhone("010-00000000");
				}
	 		}
		};
	 	back.setOnClickListener(click);
	 	callphone.setOnClickListener(click);
	}
}
