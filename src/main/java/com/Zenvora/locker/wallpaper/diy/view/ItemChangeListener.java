package com.Zenvora.locker.wallpaper.diy.view;

/**
 * Told when the overlay's items are added, removed or selected.
 */
public interface ItemChangeListener {
	void onItemAdded(DiyItemView item);

	void onItemRemoved(DiyItemView item);

	void onItemSelected(DiyItemView item);

	void onItemSwitched(DiyItemView item, DiyItemView previous);
}
