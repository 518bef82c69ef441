package com.Zenvora.locker.adapter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Image load listener, update ui when image loaded
 */
class WallpaperImageLoadListener implements com.a.a.b.f.a {
	/**
	 * Only the load-complete callback does anything: it refreshes the grid.
	 */
	final WallpaperGridAdapter2 adapter;

	WallpaperImageLoadListener(WallpaperGridAdapter2 adapter) {
		this.adapter = adapter;
	}

	

	@Override
	public void a(String imageUri, View view, com.a.a.b.a.b failReason) {
		
	}



	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		// Called for every finished thumbnail, so the grid refreshes once per image.
		adapter.wallpaperGrid.refresh();
	}



	@Override
	public void a(String imageUri, View view) {
		
	}



	@Override
	public void b(String imageUri, View view) {
		
	}

}
