/*
 * Each page makes its own CommandDefine to run a job behind a busy dialog. It keeps the returned
 * handle so a new job or a cancel can close the old dialog. The handle is cleared on stop and on
 * user cancel, so a later stopBackground does nothing.
 */
package com.fenvatix.tools.utillsTools;

import android.content.DialogInterface;

import com.fenvatix.app.baseStruct.MyBaseUtils;
import com.lanrilix.app.baseActivity.MonitoredActivity;

/** A page's busy dialog: one background job at a time, as RootViewManager's. */
public class CommandDefine {
	private MonitoredActivity activity;
	private MyBaseUtils.StopBackgroundJob stop;

	private CommandDefine(MonitoredActivity activity) {
		this.activity = activity;
	}

	/** A new helper for the page that asks; pages do not share it. */
	public static CommandDefine getInstance(MonitoredActivity activity) {
		return new CommandDefine(activity);
	}

	public void stopBackground() {
		if (stop != null) {
			stop.stop();
			stop = null;
		}
	}

	public MyBaseUtils.StopBackgroundJob showBackgroundDialog(final Runnable run) {
		// Starting a second job first dismisses the previous dialog; the previous job's thread
		// keeps running.
		if (stop != null)
			stop.stop();
		stop = MyBaseUtils.startBackgroundJob(activity, new MyBaseUtils.backgroundJobInterface() {
			@Override
			public String getTitle() {
				// No title, so the dialog shows only the message.
				return null;
			}

			@Override
			public DialogInterface.OnCancelListener getOnCancelListener() {
				return new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Clearing the field here keeps a later stopBackground from acting on a
						// dialog the user has already cancelled.
						if (stop != null) {
							stop.stop();
							stop = null;
						}
					}
				};
			}

			@Override
			public String getMessage() {
				return "正在获取数据...";
			}

			@Override
			public Runnable getJob() {
				return run;
			}
		});
		return stop;
	}
}
