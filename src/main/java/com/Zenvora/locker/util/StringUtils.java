package com.Zenvora.locker.util;

import java.util.regex.Pattern;

/**
 * Plain string checks: empty values from preferences and JSON, and the feedback contact.
 */
public class StringUtils {
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/**
	 * 1, then a digit from 3 to 9, then nine more digits, with nothing else around them.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/** True for null, "" and the text "null" that JSON and preferences can hand back. */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0 || "null".equals(str);
	}

	public static boolean isEmail(String str) {
		return str != null && EMAIL.matcher(str).matches();
	}

	/** An 11-digit mobile number starting with 1. */
	public static boolean isMobile(String str) {
		return str != null && MOBILE.matcher(str).matches();
	}
}
