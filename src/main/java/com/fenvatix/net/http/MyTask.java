/*
 * Base for queued jobs: run wraps MyRun so any Throwable is logged and turned into a call to
 * Exception, letting each task send its own failure reply.
 */
package com.fenvatix.net.http;

/** A job for a ParentTimer worker; Exception() runs when MyRun throws. */
public abstract class MyTask implements Runnable {

	public abstract void MyRun();

	public abstract void Exception();

	/** Called for a task its timer drops on close. */
	public abstract void Destroy();

	@Override
	public void run() {
		try {
			MyRun();
		} catch (Throwable e) {
			e.printStackTrace();
			Exception();
		}
	}
}
