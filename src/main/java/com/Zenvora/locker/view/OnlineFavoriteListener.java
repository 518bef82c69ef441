package com.Zenvora.locker.view;

/**
 * Detail view, local wallpaper: the save button.
 */
public interface OnlineFavoriteListener {
	/**
	 * save carries the button's state; item is the wallpaper shown in the detail view.
	 */
	void onWallpaperSave(com.Zenvora.locker.data.PhotoItem item, boolean save);
}
