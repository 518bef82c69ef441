/*
 * Supplies a drawable resource id for each page index.
 */
package com.Zenvora.locker.indicator;

public interface IconProvider
{
	int getIconResId(int index);
}
