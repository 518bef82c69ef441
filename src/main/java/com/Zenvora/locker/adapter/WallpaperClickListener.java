/*
 * Receives the whole wallpaper list plus the tapped item and its position from
 * OnlineWallpaperAdapter.
 */
package com.Zenvora.locker.adapter;

import com.Zenvora.locker.data.LocalWallpaper;

import java.util.ArrayList;

public interface WallpaperClickListener {
	void onWallpaperClick(ArrayList items,LocalWallpaper item, int position);
}
