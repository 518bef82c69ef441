package com.Zenvora.locker.wallpaper.diy.helper;

/**
 * Checks on the text of the text sticker.
 */
public class DiyTextUtils {
	/** Text worth a sticker: something besides blanks. */
	public static boolean isValidText(String text) {
		return text != null && text.trim().length() > 0;
	}

	public static boolean isAsciiOnly(String text) {
		// Null and empty text count as ASCII only; any char above 127, such as 'é', fails.
		for (int i = 0; text != null && i < text.length(); i++) {
			if (text.charAt(i) > 127) {
				return false;
			}
		}
		return true;
	}
}
