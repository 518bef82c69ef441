package com.Zenvora.locker.view;

/**
 * Detail view, online wallpaper: the save-to-gallery button.
 */
public interface WallpaperListener {
	/**
	 * save is a boxed Boolean, so it may be null; unboxing a null throws.
	 */
	void onOnlineSaveRequested(com.Zenvora.locker.data.LocalWallpaper item, Boolean save);
}
