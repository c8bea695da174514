/*
 * Shows an indeterminate, cancelable progress dialog, runs the given Runnable on a fresh thread
 * and hands back a handle whose stop() dismisses the dialog. The job itself is never interrupted:
 * stop only closes the dialog.
 */
package com.fenvatix.app.baseStruct;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.lanrilix.app.baseActivity.MonitoredActivity;

/** Runs a job on a new thread behind a cancelable progress dialog. */
public class MyBaseUtils {
	public interface StopBackgroundJob {
		void stop();
	}

	public interface backgroundJobInterface {
		String getTitle();

		DialogInterface.OnCancelListener getOnCancelListener();

		String getMessage();

		Runnable getJob();
	}

	/** Shows the dialog and starts the job; the dialog stays until stop() or the user cancels it. */
	public static StopBackgroundJob startBackgroundJob(final MonitoredActivity activity, backgroundJobInterface job) {
		// Must run on the UI thread because it creates and shows a dialog; the two true flags make
		// it indeterminate and cancelable by the user.
		final ProgressDialog dialog = ProgressDialog.show(activity, job.getTitle(), job.getMessage(), true, true,
				job.getOnCancelListener());
		new Thread(job.getJob()).start();
		return new StopBackgroundJob() {
			@Override
			public void stop() {
				// Posting to the UI thread lets stop() be called from the worker thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Stops a second dismiss when both stop() and a user cancel happen.
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});
			}
		};
	}
}
