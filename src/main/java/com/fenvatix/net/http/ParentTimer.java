/*
 * Fixed pool of daemon threads pulling MyTasks from one shared LinkedList under the timer's
 * monitor. schedule adds a task and wakes one waiting worker. next blocks until a task exists or
 * the timer is closed, then takes from the front or back depending on order. After close, schedule
 * destroys new tasks at once, and workers exit when next returns null.
 */
package com.fenvatix.net.http;

import java.util.ArrayList;
import java.util.LinkedList;

/** A queue of MyTasks run by a fixed set of daemon worker threads. */
public abstract class ParentTimer {
	private final LinkedList<MyTask> tasks = new LinkedList<MyTask>();
	private boolean order;
	private boolean closed;

	protected ParentTimer(int threads) {
		for (int i = 0; i < threads; i++) {
			Thread worker = new Thread(new Runnable() {
				@Override
				public void run() {
					MyTask task;
					while ((task = next()) != null) {
						try {
							// MyTask.run already catches Throwable; this catch keeps the worker
							// alive if a subclass overrides run.
							task.run();
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				}
			}, getClass().getSimpleName() + "-" + i);
			// Daemon threads do not keep the process alive.
			worker.setDaemon(true);
			worker.start();
		}
	}

	/** true: tasks run in the order scheduled; false (default): the newest first. */
	public synchronized void set_Order(boolean order) {
		this.order = order;
	}

	public synchronized void schedule(MyTask task) {
		if (closed) {
			task.Destroy();
			return;
		}
		tasks.add(task);
		notify();
	}

	/** Stops the workers after their current task; queued tasks get Destroy(). */
	public void close() {
		ArrayList<MyTask> pending;
		synchronized (this) {
			closed = true;
			pending = new ArrayList<MyTask>(tasks);
			tasks.clear();
			// Wakes every waiting worker so each one sees closed and exits.
			notifyAll();
		}
		// Destroy runs outside the lock so a task's callback cannot hold up schedule or next.
		for (MyTask task : pending) {
			task.Destroy();
		}
	}

	private synchronized MyTask next() {
		while (!closed && tasks.isEmpty()) {
			try {
				wait();
			} catch (InterruptedException e) {
				// An interrupt ends that worker.
				return null;
			}
		}
		if (closed) {
			return null;
		}
		// Example: with A, B, C queued, order true runs A first and false runs C first.
		return order ? tasks.removeFirst() : tasks.removeLast();
	}
}
