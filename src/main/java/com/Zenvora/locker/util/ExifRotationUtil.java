package com.Zenvora.locker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import com.Zenvora.locker.LockApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Photos turned upright from their EXIF orientation, and bitmaps handed to views as drawables.
 */
public class ExifRotationUtil {

	/** 0, 90, 180 or 270 from the file's EXIF orientation; 0 when it has none. */
	public static int getRotationDegrees(String path) {
		// An unreadable file gives 0 through the IOException, and mirrored orientations give 0
		// since only the three turns are matched.
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	/** The bitmap turned by the degrees given; null stays null. */
	public static Bitmap rotateBitmap(int degrees, Bitmap src) {
		// Any multiple of 360, including 0 and -360, returns the same bitmap object rather than a
		// copy.
		if (src == null || degrees % 360 == 0) {
			return src;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// filter true smooths the turned pixels; the source bitmap is left unchanged.
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
	}

	/**
	 * Reads a picture from a file path or an http URL, decoded at a sample size that keeps it
	 * near the screen's size, and turned upright for a file with an EXIF orientation.
	 */
	public static Bitmap loadBitmap(String path) throws IOException {
		byte[] data = null;
		// A URL is read fully into memory once, so it can be decoded twice: first for bounds, then
		// for pixels.
		if (path.startsWith("http")) {
			InputStream in = new URL(path).openStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				data = out.toByteArray();
			} finally {
				in.close();
			}
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decode(path, data, options);
		int target = Math.max(LockApplication.getInstance().getScreenWidth(),
				LockApplication.getInstance().getScreenHeight());
		int sample = 1;
		// Example: a 4000x3000 photo with a 1920 target: 4000 / 2 = 2000 is at least 1920, so
		// sample is 2; 4000 / 4 = 1000 stops, decoding at 2000x1500. A target of 0 keeps sample 1.
		while (target > 0 && Math.max(options.outWidth, options.outHeight) / (sample * 2) >= target) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = decode(path, data, options);
		// Only files are turned; the rotation is read from the path, so downloaded bytes are never
		// turned.
		return data == null ? rotateBitmap(getRotationDegrees(path), bitmap) : bitmap;
	}

	private static Bitmap decode(String path, byte[] data, BitmapFactory.Options options) {
		return data == null ? BitmapFactory.decodeFile(path, options)
				: BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	/** The bitmap as a drawable for a view's background; null when there is no bitmap. */
	public static Drawable getRotatedDrawable(Bitmap bitmap, Context context) {
		if (bitmap == null) {
			return null;
		}
		return new BitmapDrawable(context.getResources(), bitmap);
	}
}
