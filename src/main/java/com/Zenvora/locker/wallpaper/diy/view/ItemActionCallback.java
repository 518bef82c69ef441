package com.Zenvora.locker.wallpaper.diy.view;

/**
 * Told when the user taps an item on the overlay.
 */
public interface ItemActionCallback {
	void onAction(DiyItemView item);
}
