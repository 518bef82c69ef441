/*
 * Per-cell state for OnlineWallpaperAdapter: the thumbnail view, its LocalWallpaper and its
 * position. item is public and the other fields are package-private.
 */
package com.Zenvora.locker.adapter;

import com.Zenvora.locker.data.LocalWallpaper;
import com.Zenvora.locker.view.LImageView;

public class WallpaperViewHolder {
	public LocalWallpaper item;
	LImageView imageView;
	int position;
	final OnlineWallpaperAdapter adapter;

	public WallpaperViewHolder(OnlineWallpaperAdapter adapter) {
		this.adapter = adapter;
	}
}
