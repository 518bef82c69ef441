package com.Zenvora.locker;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * The phone's media store for the DIY tests: one table of images (_data, date_modified) behind the
 * "media" authority, so the screens' queries and inserts reach rows the tests make.
 */
public class MediaStoreProvider extends ContentProvider {
	private SQLiteDatabase db;

	/**
	 * Built through Robolectric so onCreate runs, and registered under the "media" authority.
	 */
	static MediaStoreProvider install() {
		return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
	}

	/** Adds a photo row, as the media scanner would for a file on the card. */
	void addImage(String path, long dateModified) {
		ContentValues values = new ContentValues();
		values.put("_data", path);
		values.put("date_modified", dateModified);
		db.insert("images", null, values);
	}

	@Override
	public boolean onCreate() {
		// create(null) gives an in-memory database; its rows last only as long as this provider.
		db = SQLiteDatabase.create(null);
		// Rows inserted without date_modified get 0.
		db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, date_modified INTEGER DEFAULT 0)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		// Every uri maps to the one table; projection, selection and sort are passed through
		// unchanged.
		return db.query("images", projection, selection, args, null, null, sort);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The uri ends in the new rowid, or in -1 when SQLite's insert fails.
		return ContentUris.withAppendedId(uri, db.insert("images", null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete("images", selection, args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update("images", values, selection, args);
	}

	@Override
	public String getType(Uri uri) {
		// Every uri reports image/jpeg.
		return "image/jpeg";
	}
}
