package com.Zenvora.locker.view;

import com.Zenvora.locker.util.NetworkHelper;

import java.util.ArrayList;

/**
 * Loads one page of the grid's list off the UI thread. The first page replaces the items and
 * later pages are added to the same list, which the adapter and the detail view share; a failed
 * load keeps what was there. The grid's handler is told in every case.
 */
class LoadRunnable implements Runnable {
	final WallpaperGridView grid;

	LoadRunnable(WallpaperGridView grid) {
		this.grid = grid;
	}

	public void run() {
		// Holding the grid's lock keeps items from being swapped while the list is changed.
		synchronized (grid) {
			grid.touchBlocked = true;
			ArrayList list = NetworkHelper.getInstance().parseWallpapers(grid.requestUrl, grid.bitmap, null);
			if (grid.items == null) {
				grid.items = new ArrayList();
			}
			if (list != null) {
				// Page 1 clears the list only after a successful load.
				if (grid.page == 1) {
					grid.items.clear();
				}
				grid.items.addAll(list);
			}
			grid.touchBlocked = false;
		}
		// Sent after the lock is released.
		grid.handler.sendEmptyMessage(grid.handlerWhat);
	}
}
