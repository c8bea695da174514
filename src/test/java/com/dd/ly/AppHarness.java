/*
 * Test helpers between the app and its surroundings. server starts one shared ApiServer per JVM
 * and publishes its URL through the api.url system property. route and answering send one endpoint
 * to a local HttpServer, and newCaller changes the client IMEI so the server keeps a new state.
 * await and pump drive Robolectric's main looper while network threads reply, polling every 20 ms
 * until a condition holds or time runs out. startNext, texts, find and screenshot inspect what
 * activities show.
 */
package com.dd.ly;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dd.ly.server.ApiServer;
import com.fenvatix.net.NetResponseHelp.MyAppInfo;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.BooleanSupplier;

/** Plays the host's part for the tests and the start: the API server, the looper, started activities, the screen. */
public final class AppHarness {
	private static ApiServer server;

	private AppHarness() {
	}

	/** Starts the stand-in API server once and points the app at it through the api.url setting. */
	public static ApiServer server() {
		if (server == null) {
			server = ApiServer.start(0);
		}
		// The property is set on every call, not just the first, so a test that cleared it gets it
		// back.
		System.setProperty("api.url", server.baseUrl());
		return server;
	}

	/** Sends the requests for endpoint through a proxy at to (a server of the test's own) until closed. */
	public static AutoCloseable route(String endpoint, SocketAddress to) {
		// The previous selector serves all other URIs and is restored by close. Nested routes
		// should close in reverse order to unwind correctly.
		ProxySelector old = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI u) {
				// Matches on the path suffix only, so a route for "goods" also catches any path
				// ending in "goods". The server from answering handles every path.
				return u.getPath().endsWith(endpoint) ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, to)) : old.select(u);
			}

			@Override
			public void connectFailed(URI u, SocketAddress s, IOException e) {
			}
		});
		return () -> ProxySelector.setDefault(old);
	}

	/** A server of the test's own, started, that answers every request with code and body (none when null). */
	public static HttpServer answering(int code, String body) throws IOException {
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.createContext("/", x -> {
			byte[] b = body == null ? null : body.getBytes(StandardCharsets.UTF_8);
			// A length of -1 tells HttpServer that no body follows, whereas 0 would mean a chunked
			// body.
			x.sendResponseHeaders(code, b == null ? -1 : b.length);
			if (b != null)
				x.getResponseBody().write(b);
			x.close();
		});
		s.start();
		return s;
	}

	/** Makes the next requests come from a new caller: the server keeps a fresh state for an unknown token. */
	public static void newCaller() {
		// The server keys its per-caller state by this id, so a random suffix gives each caller a
		// clean state.
		MyAppInfo.get_ClientInfoData().setImei("test-" + UUID.randomUUID());
	}

	/** Hands send a Handler on the main looper, then waits for the first message it gets. */
	public static Message await(Consumer<Handler> send) {
		final Message[] got = new Message[1];
		send.accept(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Only the first message is kept. It is copied with obtain because the framework
				// recycles msg once handleMessage returns.
				if (got[0] == null) {
					got[0] = Message.obtain(msg);
				}
			}
		});
		if (!pump(() -> got[0] != null, 15000)) {
			throw new AssertionError("no reply");
		}
		return got[0];
	}

	/** Runs the main looper, letting worker threads answer, until done holds or the time is up. */
	public static boolean pump(BooleanSupplier done, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		do {
			// Runs everything queued on the main looper now; the sleep then gives worker threads
			// time to post their replies.
			ShadowLooper.idleMainLooper();
			if (done.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		} while (System.currentTimeMillis() < end);
		return false;
	}

	/** Starts, as the host would, the activity that from asked for; null when it asked for none. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T startNext(Activity from) throws ClassNotFoundException {
		// Robolectric records started activities without launching them. This takes the next
		// recorded intent and builds its activity through setup, which creates, starts and resumes
		// it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The texts that are shown on screen below root, in view order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A hidden view hides its whole subtree, so the walk stops here. isShown also requires the
		// view to be attached to a window.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** The first shown view of that type below root, or null. */
	public static <T extends View> T find(View root, Class<T> type) {
		if (!root.isShown()) {
			return null;
		}
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Draws the activity's window into target/NAME.png. */
	public static File screenshot(Activity activity, String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// Needs a laid-out decor view, because createBitmap rejects a width or height of zero.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The target directory must already exist, since FileOutputStream does not create
		// directories.
		File file = new File("target", name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
