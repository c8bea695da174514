package com.fenvatix.tools.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenvatix.app.baseStruct.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/** File reads and writes under the app's files dir; writes create the parent dirs. */
public class FileTools {
	private static FileTools instance;

	private FileTools() {
	}

	public static synchronized FileTools GetInstance() {
		if (instance == null) {
			instance = new FileTools();
		}
		return instance;
	}

	public String GetFileBasePath() {
		return MyApplication.getApplication().getFilesDir().getAbsolutePath();
	}

	public boolean writeFile(String path, String data) {
		return data != null && writeFile(path, data.getBytes(StandardCharsets.UTF_8));
	}

	public boolean writeFile(String path, byte[] data) {
		try {
			Files.write(prepare(path), data);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean writeFile(String path, InputStream input) {
		try {
			Files.copy(input, prepare(path), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** PNG for bitmaps with alpha, JPEG at quality otherwise. */
	public boolean writeFile(String path, Bitmap bitmap, int quality) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(prepare(path).toFile());
			Bitmap.CompressFormat format = bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
			return bitmap.compress(format, quality, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(out);
		}
	}

	/** The file's UTF-8 text, null when it cannot be read. */
	public String readString(String path) {
		byte[] data = readFileTobyteArray(path);
		return data == null ? null : new String(data, StandardCharsets.UTF_8);
	}

	/** The file's bytes, null when it cannot be read. */
	public byte[] readFileTobyteArray(String path) {
		try {
			return Files.readAllBytes(new File(path).toPath());
		} catch (IOException e) {
			return null;
		}
	}

	public boolean removeFile(String path) {
		return new File(path).delete();
	}

	/** Deletes everything under dir, keeping dir itself. */
	public void removeFiles(String dir) {
		File[] files = new File(dir).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				removeFiles(file.getAbsolutePath());
			}
			file.delete();
		}
	}

	/**
	 * Decodes the file: at full size when needOriginal (sampled if that runs out of memory), else sampled
	 * down toward w x h, or toward twice that when no thumbnail is wanted. null when unreadable.
	 */
	public static Bitmap readFileToBitmap(String path, boolean thumbnail, int w, int h, boolean needOriginal) {
		if (needOriginal) {
			try {
				return BitmapFactory.decodeFile(path);
			} catch (OutOfMemoryError e) {
			}
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = thumbnail ? AppTools.computeSampleSize_XY(opts, w, h) : AppTools.computeSampleSize_XY(opts, w * 2, h * 2);
		try {
			return BitmapFactory.decodeFile(path, opts);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/** The file's path, its parent dirs made. */
	private Path prepare(String path) throws IOException {
		Path file = new File(path).toPath();
		if (file.getParent() != null) {
			Files.createDirectories(file.getParent());
		}
		return file;
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
