package com.Zenvora.locker.data;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * One wallpaper of the online list, as NetworkHelper.parseWallpapers reads it from the site:
 * savePath is the full image's URL and thumbPath the thumbnail's.
 */
public class LocalWallpaper implements Serializable {

	public int id;
	public String name;
	public String date;
	public int downloadCount;
	public int currentDownloadCount;
	public int cateId;
	public String savePath;
	public String thumbPath;
	public String path;
	/**
	 * transient, so a serialized item comes back with a null bitmap.
	 */
	public transient Bitmap bitmap;

}
