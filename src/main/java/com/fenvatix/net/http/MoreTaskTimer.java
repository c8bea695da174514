/*
 * Multi-worker ParentTimer; n sets how many tasks may run at once.
 */
package com.fenvatix.net.http;

/** A ParentTimer with n worker threads. */
public class MoreTaskTimer extends ParentTimer {

	public MoreTaskTimer(int n) {
		super(n);
	}
}
