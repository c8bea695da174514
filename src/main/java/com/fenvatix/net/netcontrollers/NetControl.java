/*
 * Each screen owns a NetControl that sends its GET and POST requests to one static four-thread
 * pool shared by all instances. It tracks the tasks it started so Destroy can cancel them. It also
 * defines the reply format: wrapMessage packs the caller's message and the result into obj, and
 * getTarg and getResponseData unpack them.
 */
package com.fenvatix.net.netcontrollers;

import com.fenvatix.net.callback_interface.IResponseWrapper;
import com.fenvatix.net.callback_interface.PadMessage;
import com.fenvatix.net.http.Http_ResponseData;
import com.fenvatix.net.http.MoreTaskTimer;
import com.fenvatix.net.http.NetTask;
import com.fenvatix.net.http.ParentTimer;

import java.util.ArrayList;
import java.util.Hashtable;

/** Starts one screen's HTTP requests on a shared worker pool and cancels the unfinished ones on Destroy(). */
public class NetControl {
	private static final ParentTimer timer = new MoreTaskTimer(4);
	static {
		// The shared pool runs requests first-in first-out, unlike the image pool's newest-first
		// default.
		timer.set_Order(true);
	}
	private final ArrayList<NetTask> tasks = new ArrayList<NetTask>();

	public NetTask PageGetMessage_Single(String url, Hashtable<String, String> headers, IResponseWrapper wrapper, PadMessage msg) {
		return start(new NetTask(url, headers, false, null, wrapper, msg));
	}

	public NetTask PagePostMessage_Single(String url, Hashtable<String, String> headers, IResponseWrapper wrapper, byte[] body, PadMessage msg) {
		return start(new NetTask(url, headers, true, body, wrapper, msg));
	}

	private NetTask start(NetTask task) {
		synchronized (tasks) {
			// Finished tasks are pruned on each start so the list does not keep completed
			// requests.
			tasks.removeIf(t -> t.isDone());
			tasks.add(task);
		}
		timer.schedule(task);
		return task;
	}

	/** Cancels every unfinished task: each reports responseCode 6. */
	public void Destroy() {
		ArrayList<NetTask> list;
		synchronized (tasks) {
			// The list is copied and cleared under the lock, then each task is cancelled outside
			// it, because cancel calls the wrapper.
			list = new ArrayList<NetTask>(tasks);
			tasks.clear();
		}
		for (NetTask task : list) {
			task.cancel();
		}
	}

	/** The message handed to a wrapper: obj = { the caller's message, the Http_ResponseData }. */
	public static PadMessage wrapMessage(PadMessage msg, Http_ResponseData data) {
		// A null caller message gives what 0, and getTarg then returns null.
		PadMessage wrapped = new PadMessage(msg == null ? 0 : msg.what);
		wrapped.obj = new Object[] { msg, data };
		return wrapped;
	}

	public static PadMessage getTarg(PadMessage message) {
		// Works only on messages built by wrapMessage; any other obj throws ClassCastException.
		return (PadMessage) ((Object[]) message.obj)[0];
	}

	public static Http_ResponseData getResponseData(PadMessage message) {
		return (Http_ResponseData) ((Object[]) message.obj)[1];
	}
}
