/*
 * Process-wide singleton that loads images through three tiers: a 40-entry in-memory LRU, then a
 * FileCache whose index is serialized to disk, then an HTTP download. Requests are queued on a
 * three-thread MoreTaskTimer. Each ImageTask calls loadBitmap and replies once through the
 * caller's wrapper, using NetControl's message format. It also keeps raw JSON replies as files
 * named by the URL's hash so screens can show them offline, and removeAllCache wipes all three
 * stores.
 */
package com.fenvatix.net.DataCache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenvatix.net.callback_interface.IResponseWrapper;
import com.fenvatix.net.callback_interface.PadMessage;
import com.fenvatix.net.http.Http_ResponseData;
import com.fenvatix.net.http.MoreTaskTimer;
import com.fenvatix.net.http.MyTask;
import com.fenvatix.net.http.NetTask;
import com.fenvatix.net.http.ParentTimer;
import com.fenvatix.net.netcontrollers.NetControl;
import com.fenvatix.tools.utils.FileTools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The app's image loader (memory, then FileCache on disk, then HTTP) and store of offline JSON copies. */
public class ImageController {
	private static ImageController instance;

	/**
	 * Three workers in the default newest-first order, so the most recent request is served first.
	 */
	private final ParentTimer timer = new MoreTaskTimer(3);
	private final DataCache<String, Bitmap> memory = new DataCache<String, Bitmap>(40);
	private final FileCache fileCache;
	private final String indexPath;
	private final String jsonPath;

	/**
	 * synchronized so two threads making the first call cannot create two instances.
	 */
	public static synchronized ImageController getInstance(Context context) {
		if (instance == null) {
			instance = new ImageController();
		}
		return instance;
	}

	private ImageController() {
		// All caches live under one folder of the app's base path: the serialized index, the JSON
		// copies and the image files.
		String base = FileTools.GetInstance().GetFileBasePath() + "/wwkh/catch/";
		indexPath = base + "imageindex";
		jsonPath = base + "json/";
		FileCache cache = null;
		// A missing or unreadable index leaves the disk cache empty rather than failing; any
		// deserialization error falls back to a new FileCache.
		byte[] saved = FileTools.GetInstance().readFileTobyteArray(indexPath);
		if (saved != null) {
			try {
				cache = (FileCache) new ObjectInputStream(new ByteArrayInputStream(saved)).readObject();
			} catch (IOException | ClassNotFoundException | RuntimeException e) {
				cache = null;
			}
		}
		fileCache = cache != null ? cache : new FileCache();
		// The path is applied after loading so it holds for both a restored and a fresh cache.
		fileCache.SetCachePath(base + "image/");
	}

	/** Replies code 3 with the Bitmap (4 with an error text when it cannot be had) on a worker thread. */
	public void getImageByUrl_ForBitmap(IResponseWrapper wrapper, PadMessage msg, String url) {
		timer.schedule(new ImageTask(wrapper, msg, url));
	}

	public static PadMessage getTarg(PadMessage message) {
		return NetControl.getTarg(message);
	}

	public static Http_ResponseData getResponseData(PadMessage message) {
		return NetControl.getResponseData(message);
	}

	/** The offline copy of url's reply, null when none is kept. */
	public String getStringContent(String url) {
		// The file name is the URL's hashCode, so the same URL always maps to the same file.
		return FileTools.GetInstance().readString(jsonPath + url.hashCode());
	}

	public void saveStringContent(String content, String url) {
		FileTools.GetInstance().writeFile(jsonPath + url.hashCode(), content);
	}

	public void removeAllCache() {
		memory.clear();
		// FileCache is reached from several workers, so every access locks on it.
		synchronized (fileCache) {
			fileCache.removeAll();
		}
		FileTools.GetInstance().removeFiles(jsonPath);
	}

	private Bitmap loadBitmap(String url) throws IOException {
		Bitmap bitmap = memory.get(url);
		// A recycled bitmap still in memory is ignored and reloaded from disk or the network.
		if (bitmap != null && !bitmap.isRecycled()) {
			return bitmap;
		}
		byte[] bytes;
		synchronized (fileCache) {
			bytes = fileCache.Read_ToBytes(url);
		}
		// decode gives null for missing, empty or undecodable bytes, so a bad disk entry falls
		// through to a fresh download.
		bitmap = decode(bytes);
		if (bitmap == null) {
			bytes = download(url);
			bitmap = decode(bytes);
			// Only bytes that decode are written to disk, and the index is rewritten only when
			// Write reports success.
			if (bitmap != null) {
				synchronized (fileCache) {
					if (fileCache.Write(url, bytes)) {
						saveIndex();
					}
				}
			}
		}
		// Every successful load, from disk or the network, is put back in memory, which also
		// refreshes its LRU position.
		if (bitmap != null) {
			memory.put(url, bitmap);
		}
		return bitmap;
	}

	private static Bitmap decode(byte[] bytes) {
		return bytes == null || bytes.length == 0 ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	private static byte[] download(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(NetTask.TIMEOUT);
			conn.setReadTimeout(NetTask.TIMEOUT);
			// A status other than 200 gives null, which decode turns into a failed load; timeouts
			// surface as IOException.
			return conn.getResponseCode() == HttpURLConnection.HTTP_OK ? NetTask.readAll(conn.getInputStream()) : null;
		} finally {
			conn.disconnect();
		}
	}

	/** Keeps FileCache's index on disk so cached images outlive the process. */
	private void saveIndex() {
		// Serializes the whole FileCache object; loadBitmap calls this while holding its lock, so
		// no other write changes it during serialization.
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(fileCache);
			out.close();
			FileTools.GetInstance().writeFile(indexPath, bytes.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private class ImageTask extends MyTask {
		private final IResponseWrapper wrapper;
		private final PadMessage msg;
		private final String url;
		/**
		 * Stops a second reply, for example when the wrapper call inside reply throws and run then
		 * calls Exception().
		 */
		private boolean replied;

		ImageTask(IResponseWrapper wrapper, PadMessage msg, String url) {
			this.wrapper = wrapper;
			this.msg = msg;
			this.url = url;
		}

		@Override
		public void MyRun() {
			Bitmap bitmap = null;
			try {
				bitmap = loadBitmap(url);
			} catch (IOException e) {
				bitmap = null;
			}
			// Code 3 carries the Bitmap; code 4 carries a fixed error text.
			reply(bitmap != null ? 3 : 4, bitmap != null ? bitmap : "图片加载失败");
		}

		@Override
		public void Exception() {
			// Reached through MyTask.run when MyRun throws anything other than the IOException it
			// catches.
			reply(4, "图片加载失败");
		}

		@Override
		public void Destroy() {
		}

		private void reply(int code, Object data) {
			if (replied) {
				return;
			}
			replied = true;
			Http_ResponseData response = new Http_ResponseData();
			response.responseCode = code;
			response.ResponseData = data;
			response.url = url;
			wrapper.updataMessage(NetControl.wrapMessage(msg, response));
		}
	}
}
