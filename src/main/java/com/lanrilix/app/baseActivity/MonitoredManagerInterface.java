package com.lanrilix.app.baseActivity;

import android.content.Intent;

/** An activity that tells registered listeners about its lifecycle. */
public interface MonitoredManagerInterface {
	MonitoredActivity getMyContext();

	void addLifeCycleListener(LifeCycleAdapter l);

	void removeLifeCycleListener(LifeCycleAdapter l);

	/** A listener of the host activity's lifecycle; registers itself when made. */
	public static abstract class LifeCycleAdapter {
		protected MonitoredActivity mActivity;
		private MonitoredManagerInterface mManager;

		public LifeCycleAdapter(MonitoredManagerInterface managerInterface) {
			mManager = managerInterface;
			mActivity = managerInterface.getMyContext();
			managerInterface.addLifeCycleListener(this);
		}

		public void onActivityResult(MonitoredManagerInterface managerInterface, int requestCode, int resultCode,
				Intent data) {
		}

		public void onActivityPaused(MonitoredManagerInterface managerInterface) {
		}

		/** True consumes the Back press. */
		public boolean onBackPressed() {
			return false;
		}

		public abstract void onReleaseSource();

		/** Unregisters and releases; the host calls it when it is destroyed. */
		public void finish() {
			mManager.removeLifeCycleListener(this);
			onReleaseSource();
		}
	}
}
