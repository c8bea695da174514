/*
 * Wraps a page in a shared root layout with a title bar, a footer area and a content area that
 * switches among the caller's content, a loading view and an error view. The factory either
 * installs that layout as the activity's whole content view (null container) or inflates it
 * detached for a fragment to return. initView preloads hidden loading and error views into the
 * content area, and the show methods toggle visibility among those and whatever setContentView
 * added. The class also tracks at most one background job started through showBackgroundDialog,
 * stopping the previous one before starting another.
 */
package com.lanrilix.main;

import android.content.DialogInterface;
import android.mysupport.v4.app.MyFragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dd.ly.R;
import com.fenvatix.app.baseStruct.MyBaseUtils;

public class RootViewManager
{
	public final String TAG = RootViewManager.class.getName();

	private MyFragmentActivity activity;
	private ViewGroup rootview;
	private TextView title;
	private View titleGroup;
	private ViewGroup contentView;
	private View content;
	private View mLoadingView;
	private View merrorLayout;
	private TextView nullErrView;

	public interface RootViewManagerListener
	{
		public RootViewManager getRootViewManager();
	}

	public interface onRefreshContentListener
	{
		public void onRefresh();
	}

	/**
	 * With a null container the layout becomes the activity's content view and the root is found
	 * by id. Otherwise it is inflated with attachToRoot false, so the caller must add
	 * getRootView() to a parent itself, as a fragment does by returning it.
	 */
	private RootViewManager(MyFragmentActivity activity,LayoutInflater inflater, ViewGroup container)
	{
		this.activity=activity;
		if (null==container)
		{
			activity.setContentView(R.layout.allview_root_layout);
			rootview=(ViewGroup) activity.findViewById(R.id.rootview);
		}else
		{
			rootview = (ViewGroup)inflater.inflate(R.layout.allview_root_layout, container,false);
		}

		initView();
	}
	
	public ViewGroup getRootView()
	{
		return rootview;
	}

	public static RootViewManager getRootViewManager(MyFragmentActivity activity,LayoutInflater inflater, ViewGroup container)
	{
		return new RootViewManager(activity,inflater, container);
	}

	private void initView()
	{
		contentView=(ViewGroup) rootview.findViewById(R.id.fh_page_content);
		// Loading and error views are inflated against contentView only for layout params, then
		// added explicitly and hidden, so they sit before any content added later.
		mLoadingView = activity.getLayoutInflater().inflate(R.layout.load_onlyprocess, contentView, false);
		merrorLayout = activity.getLayoutInflater().inflate(R.layout.load_error, contentView, false);
		nullErrView = (TextView) merrorLayout.findViewById(R.id.error_loading_text);
		contentView.addView(mLoadingView);
		contentView.addView(merrorLayout);
		mLoadingView.setVisibility(View.GONE);
		merrorLayout.setVisibility(View.GONE);
		titleGroup=rootview.findViewById(R.id.fh_page_title_group);
		title=(TextView)titleGroup.findViewById(R.id.fh_page_title);
		// The title stays INVISIBLE, still taking its space, until a setTitleStr overload makes it
		// visible.
		title.setVisibility(View.INVISIBLE);
	}
	
	public void setBackClick(View.OnClickListener click)
	{
		// The back button stays hidden until a click handler is supplied here.
		View left=titleGroup.findViewById(R.id.fh_page_back);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(click);
	}
	
	public void setTitleStr(int resid)
	{
		title.setVisibility(View.VISIBLE);
		title.setText(resid);
	}
	public void setRightButton(int resid,View.OnClickListener click)
	{
		TextView right=(TextView)titleGroup.findViewById(R.id.fh_page_title_right);
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(click);
		right.setText(resid);
	}
	public void setRightButton(String str,View.OnClickListener click)
	{
		TextView right=(TextView)titleGroup.findViewById(R.id.fh_page_title_right);
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(click);
		right.setText(str);
	}
	public View getTitleGroup()
	{
		return titleGroup;
	}
	
	public void setTitleStr(String str)
	{
		title.setVisibility(View.VISIBLE);
		title.setText(str);
	}
	
	public int getRootContentID()
	{
		return R.id.fh_page_content;
	}

	
	
	public void clearRootContentView(){
		// Removes every child, including the loading and error views added in initView; after this
		// the show methods change visibility of views that are no longer in the group.
		contentView.removeAllViews();
	}

	public void setContentView(int layoutResID)
	{
		// Each call adds a new child without removing earlier ones; content tracks only the
		// latest, so getContentView and the show methods affect that one alone.
		content=activity.getLayoutInflater().inflate(layoutResID, contentView, false);
		contentView.addView(content);
		mLoadingView.setVisibility(View.GONE);
		merrorLayout.setVisibility(View.GONE);;
	}
	
	public ViewGroup getFooterViewGroup()
	{
		ViewGroup group=(ViewGroup) rootview.findViewById(R.id.fh_page_footer);
		return group;
	}

	public View getContentView()
	{
		// Returns null until content is set, and also if content is one of the overlay views, so
		// callers never hide the loading or error view through it.
		if(content!=mLoadingView&&content!=merrorLayout&&content!=null){
			return content;	
		}
		return null;
	}

	public ViewGroup getContentGroup()
	{
		return contentView;
	}

	public void setContentView(View contentview)
	{
		content=contentview;
		contentView.addView(content);
		mLoadingView.setVisibility(View.GONE);
		merrorLayout.setVisibility(View.GONE);
	}

	/**
	 * A null or empty err keeps whatever error text is already shown, such as the layout's default
	 * or the last message. Clicking anywhere on the error layout calls refresh, and a null refresh
	 * makes the click do nothing. Each call replaces the previous listener.
	 */
	public void showNullContentPage(final onRefreshContentListener refresh, CharSequence err)
	{
		mLoadingView.setVisibility(View.GONE);
		merrorLayout.setVisibility(View.VISIBLE);
		if (getContentView()!=null)getContentView().setVisibility(View.GONE);
		if (!TextUtils.isEmpty(err))
		{
			nullErrView.setText(err);
		}
		merrorLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (null!=refresh)refresh.onRefresh();
			}
		});
	}



	public void showContentLoadingPage()
	{
		mLoadingView.setVisibility(View.VISIBLE);
		merrorLayout.setVisibility(View.GONE);
		if (getContentView()!=null)getContentView().setVisibility(View.GONE);
	}
	public void hideOtherPage()
	{
		mLoadingView.setVisibility(View.GONE);
		merrorLayout.setVisibility(View.GONE);;
		if (getContentView()!=null)getContentView().setVisibility(View.VISIBLE);
	}

	/**
	 * Handle of the one running background job, or null when none runs; cleared by stopBackground
	 * or by cancelling the dialog.
	 */
	private MyBaseUtils.StopBackgroundJob stop;
	public void stopBackground()
	{
		if (stop!=null)
		{
			stop.stop();
			stop=null;
		}
	}

	public MyBaseUtils.StopBackgroundJob showBackgroundDialog(final Runnable run)
	{

		// Starting a new job first stops any previous one, so stop only ever holds the latest
		// handle.
		if (stop!=null)stop.stop();
		stop=MyBaseUtils.startBackgroundJob(activity, new MyBaseUtils.backgroundJobInterface()
		{
			@Override
			public String getTitle()
			{
				// No title is supplied, only the fixed message below.
				return null;
			}

			@Override
			public DialogInterface.OnCancelListener getOnCancelListener()
			{
				return new DialogInterface.OnCancelListener()
				{
					@Override
					public void onCancel(DialogInterface dialog)
					{
						// Cancelling stops the job and clears the handle, so a later
						// stopBackground call does nothing.
						if (stop!=null)
						{
							stop.stop();
							stop=null;
						}
					}
				};

			}

			@Override
			public String getMessage()
			{
				return "正在获取数据...";
			}

			@Override
			public Runnable getJob()
			{
				return run;
			}
		});
		return stop;
	}




}
