/*
 * Holds process-wide defaults for networking and the storage directories used by the font loaders;
 * every field is public static and can be reassigned.
 */
package com.torberio.fontsdk.loader;

import com.torberio.common.util.DeviceUtils;

public final class FontConfig {

	public static int networkType = -1;

	public static int connectTimeout = 30000;

	public static int readTimeout = 30000;
	
	public static int bufferSize = 8192;
	
	/**
	 * Paths are computed once at class load from the SD card path, and cacheDir, appDir and
	 * cloudDir copy baseDir at that moment, so reassigning baseDir later does not move them.
	 */
	public static String baseDir = DeviceUtils.getSdCardPath() + "/fontcloud/";
	
	public static String fontDir = DeviceUtils.getSdCardPath() + "/font/";
	
	public static String cacheDir = baseDir + "cache/";
	
	public static String appDir = baseDir + "/app/";
	
	public static String cloudDir = baseDir + "/cloud/";

	static {
		String fontPath = DeviceUtils.getSdCardPath() + "/font/";
	}
}
