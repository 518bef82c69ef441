/*
 * Image-loading callback that OnlineWallpaperAdapter attaches to each thumbnail load; only a
 * completed load does anything, calling restoreCache on the adapter's WallpaperGridView.
 */
package com.Zenvora.locker.adapter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Image load listener, update ui when image loaded
 */
class WallpaperImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	final OnlineWallpaperAdapter adapter;

	WallpaperImageLoadListener(OnlineWallpaperAdapter adapter) {
		this.adapter = adapter;
	}

	

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		
	}



	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Runs once for each finished thumbnail, so the cache is restored as often as images
		// arrive; failed and cancelled loads leave it alone.
		adapter.wallpaperGrid.restoreCache();
	}



	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}



	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}

}
