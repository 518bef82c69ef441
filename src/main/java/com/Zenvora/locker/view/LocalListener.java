package com.Zenvora.locker.view;

/**
 * Detail view, online wallpaper: the delete icon of its downloaded copy.
 */
public interface LocalListener {
	/**
	 * Receives the item and the lockScreen flag of the request.
	 */
	void onOnlineApplyRequested(com.Zenvora.locker.data.LocalWallpaper item, boolean lockScreen);
}
