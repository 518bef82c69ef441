package com.Zenvora.locker.view;

/**
 * Plain per-page record with no behaviour. Fields start as null, zero or false.
 */
class ItemInfo {
	Object item;

	int position;

	boolean needsMeasure;

	float widthFactor;

	float offset;
}
