package com.lanrilix.app.baseActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenvatix.app.baseStruct.MyApplication;
import com.fenvatix.net.DataCache.ImageController;
import com.fenvatix.net.netcontrollers.NetControl;

import java.util.ArrayList;

/** Base activity: its own NetControl, the image controller, and lifecycle listeners. */
public class MonitoredActivity extends Activity implements MonitoredManagerInterface {
	private final ArrayList<LifeCycleAdapter> listeners = new ArrayList<LifeCycleAdapter>();
	private NetControl netControl;

	@Override
	public MonitoredActivity getMyContext() {
		return this;
	}

	public NetControl getNetControl() {
		if (netControl == null) {
			netControl = new NetControl();
		}
		return netControl;
	}

	public ImageController getImageController() {
		return ImageController.getInstance(getApplicationContext());
	}

	@Override
	public void addLifeCycleListener(LifeCycleAdapter l) {
		if (!listeners.contains(l)) {
			listeners.add(l);
		}
	}

	@Override
	public void removeLifeCycleListener(LifeCycleAdapter l) {
		listeners.remove(l);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getApplication().setCurrentActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyApplication.getApplication().setCurrentActivity(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		for (LifeCycleAdapter l : new ArrayList<LifeCycleAdapter>(listeners)) {
			l.onActivityResult(this, requestCode, resultCode, data);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		for (LifeCycleAdapter l : new ArrayList<LifeCycleAdapter>(listeners)) {
			l.onActivityPaused(this);
		}
	}

	@Override
	public void onBackPressed() {
		for (LifeCycleAdapter l : new ArrayList<LifeCycleAdapter>(listeners)) {
			if (l.onBackPressed()) {
				return;
			}
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		for (LifeCycleAdapter l : new ArrayList<LifeCycleAdapter>(listeners)) {
			l.finish();
		}
		if (netControl != null) {
			netControl.Destroy();
		}
		super.onDestroy();
	}
}
