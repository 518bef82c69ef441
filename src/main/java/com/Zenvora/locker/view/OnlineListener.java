package com.Zenvora.locker.view;

/**
 * Detail view, local wallpaper: the delete icon (false) or the apply button (true).
 */
public interface OnlineListener {
	/**
	 * apply false means the delete icon was tapped, not a cancelled apply.
	 */
	void onWallpaperApply(com.Zenvora.locker.data.PhotoItem item, boolean apply);
}
