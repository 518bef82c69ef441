package com.Zenvora.locker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;

/**
 * The media store of the phones the app targets (SDK 22): it takes a file path in _data and lists
 * the paths back, newest first. Robolectric's own one refuses _data, as Android 10 does.
 */
class MediaStoreOfSdk22 extends ContentProvider {
	/**
	 * Every insert's values, in order; tests read the first saved copy at index 0.
	 */
	final ArrayList<ContentValues> inserted = new ArrayList<>();

	public boolean onCreate() {
		return true;
	}

	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		MatrixCursor cursor = new MatrixCursor(new String[] { "_data" });
		// Walks backwards, so the newest insert comes first. Projection, selection and sort order
		// are ignored.
		for (int i = inserted.size() - 1; i >= 0; i--) {
			cursor.addRow(new Object[] { inserted.get(i).getAsString("_data") });
		}
		return cursor;
	}

	public String getType(Uri uri) {
		return null;
	}

	public Uri insert(Uri uri, ContentValues values) {
		inserted.add(values);
		// The returned id is the 1-based insert count.
		return Uri.withAppendedPath(uri, String.valueOf(inserted.size()));
	}

	/**
	 * Deletes and updates change nothing.
	 */
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
