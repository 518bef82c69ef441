package com.Zenvora.locker.util;

/**
 * Screen size in pixels.
 */
public class ScreenInfo {
	/**
	 * Width in pixels only; no height is kept.
	 */
	public int width;
}
