/*
 * A mutable record that pairs an item with its position, width factor, offset and measure flag.
 */
package com.Zenvora.locker.view;

class SortableAd {
	Object item;

	int position;

	boolean needsMeasure;

	float widthFactor;

	float offset;
}
