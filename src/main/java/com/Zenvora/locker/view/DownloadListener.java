package com.Zenvora.locker.view;

/**
 * Detail view, online wallpaper: the download-and-apply button.
 */
public interface DownloadListener {
	/**
	 * Receives the item whose download and apply was asked for.
	 */
	void onOnlineDownloadRequested(com.Zenvora.locker.data.LocalWallpaper item);
}
