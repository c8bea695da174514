/*
 * Performs one HTTP request on a ParentTimer worker and delivers one result message through the
 * wrapper. The AtomicBoolean done guards report, so whichever comes first wins among success,
 * error, Exception() and cancel(), and later reports are dropped. The live connection is kept in a
 * volatile field so cancel, called from another thread, can disconnect it and make a blocked read
 * fail.
 */
package com.fenvatix.net.http;

import com.fenvatix.net.callback_interface.IResponseWrapper;
import com.fenvatix.net.callback_interface.PadMessage;
import com.fenvatix.net.netcontrollers.NetControl;
import com.fenvatix.tools.json.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/** One HTTP GET or POST whose JSON reply (or error) goes to the wrapper exactly once. */
public class NetTask extends MyTask {
	/**
	 * Milliseconds, used for both the connect and read timeouts here and in ImageController.
	 */
	public static final int TIMEOUT = 15000;

	private final String url;
	private final Hashtable<String, String> headers;
	private final boolean post;
	private final byte[] body;
	private final IResponseWrapper wrapper;
	private final PadMessage message;
	private final AtomicBoolean done = new AtomicBoolean();
	/**
	 * Written by the worker and read by cancel on another thread, hence volatile.
	 */
	private volatile HttpURLConnection connection;

	public NetTask(String url, Hashtable<String, String> headers, boolean post, byte[] body, IResponseWrapper wrapper, PadMessage message) {
		this.url = url;
		this.headers = headers;
		this.post = post;
		this.body = body;
		this.wrapper = wrapper;
		this.message = message;
	}

	@Override
	public void MyRun() {
		// A task cancelled while still queued already has done set and skips the network entirely.
		if (done.get()) {
			return;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Storing the connection before checking done again means a cancel landing in between
			// either finds this connection and disconnects it, or has already set done so the task
			// stops here.
			connection = conn;
			if (done.get()) {
				return;
			}
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (post) {
				conn.setRequestMethod("POST");
				// Headers are applied after this line, so a Content-Type in headers replaces the
				// form-encoded default.
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			}
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					conn.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			if (post) {
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				if (body != null) {
					out.write(body);
				}
				// With no body the stream is still opened and closed, so the POST is sent with an
				// empty body.
				out.close();
			}
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				// Any status other than 200 is reported as failure, with the status number in the
				// text.
				report(4, "服务器错误(" + status + ")");
				return;
			}
			String text = new String(readAll(conn.getInputStream()), "UTF-8");
			// A reply that is not valid JSON still reports code 3, with a null payload from
			// JsonParser.parse.
			report(3, JsonParser.parse(text));
		} catch (IOException e) {
			// A disconnect made by cancel also lands here, but done is already set, so this report
			// is dropped.
			report(4, "网络连接失败");
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	public void Exception() {
		report(4, "网络连接失败");
	}

	@Override
	public void Destroy() {
		cancel();
	}

	/** Stops the request; the wrapper gets code 6 unless it already had the reply. */
	public void cancel() {
		HttpURLConnection conn = connection;
		// Reporting first sets done, so a response arriving during the disconnect cannot also be
		// delivered.
		report(6, "已取消");
		if (conn != null) {
			conn.disconnect();
		}
	}

	/** True once the reply (or the cancel) has been handed on. */
	public boolean isDone() {
		return done.get();
	}

	/**
	 * compareAndSet lets only the first caller build and send a message, even when the worker and
	 * a canceller race.
	 */
	private void report(int code, Object data) {
		if (!done.compareAndSet(false, true)) {
			return;
		}
		Http_ResponseData response = new Http_ResponseData();
		response.responseCode = code;
		response.ResponseData = data;
		response.url = url;
		response.task = this;
		wrapper.updataMessage(NetControl.wrapMessage(message, response));
	}

	/**
	 * Closes the stream even when the read fails.
	 */
	public static byte[] readAll(InputStream in) throws IOException {
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}
}
