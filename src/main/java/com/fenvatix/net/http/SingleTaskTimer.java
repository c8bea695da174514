/*
 * A one-worker ParentTimer, so its tasks never run at the same time.
 */
package com.fenvatix.net.http;

/** A ParentTimer with one worker thread. */
public class SingleTaskTimer extends ParentTimer {

	public SingleTaskTimer() {
		super(1);
	}
}
