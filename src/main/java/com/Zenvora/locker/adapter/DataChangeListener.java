/*
 * Callback that OnlineWallpaperAdapter fires after setItems has replaced its list and refreshed.
 */
package com.Zenvora.locker.adapter;

public interface DataChangeListener {
	void onDataChanged();
}
