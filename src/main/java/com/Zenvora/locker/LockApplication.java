/*
 * Serves as the process-wide Application and default uncaught-exception handler. onCreate records
 * the singleton, sets up the image loader with a memory cache sized from the device's memory
 * class, caches density and display metrics, and starts a background thread. On an uncaught
 * exception, handleException shows a toast from a thread and fills deviceInfo with the package
 * version and Build fields. writeCrashLog then writes these with the stack trace to external
 * storage, and uncaughtException waits and kills the process. It also keeps a list of registered
 * activities and one shared bitmap.
 */
package com.Zenvora.locker;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.Zenvora.locker.util.EventTracker;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LockApplication extends Application implements
		Thread.UncaughtExceptionHandler {
	/**
	 * Gates the toast, device-info and log steps in handleException; it does not change that
	 * method's return value.
	 */
	private boolean crash = true;
	public Bitmap bitmap = null;
	private static float density;
	private static LockApplication instance;
	private List activities = new ArrayList();
	/**
	 * Filled by collectDeviceInfo and read by writeCrashLog; repeated collection overwrites
	 * existing keys.
	 */
	private Map deviceInfo = new HashMap();
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd-HH-mm-ss");
	private DisplayMetrics displayMetrics = null;
	Context appContext;

	public static LockApplication getInstance() {
		// When called before onCreate has stored the running instance, this constructs a
		// LockApplication itself.
		if (instance == null) {
			instance = new LockApplication();
		}
		return instance;
	}

	/**
	 * Writes key=value lines, then the stack trace of ex and of each cause, to
	 * crash-<yyyy-MM-dd-HH-mm-ss>-<millis>.log. Returns the file name, or null when storage is not
	 * mounted or writing fails.
	 */
	private String writeCrashLog(Throwable ex) {
		StringBuffer stringBuffer = new StringBuffer();
		Iterator iterator = this.deviceInfo.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry localEntry = (Map.Entry) iterator.next();
			stringBuffer.append(new StringBuilder().append(
					(String) localEntry.getKey()).append("=")
					.append((String) localEntry.getValue()).append(
					"\r\n").toString());
		}
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		ex.printStackTrace(printWriter);
		for (Throwable cause = ex.getCause(); cause != null; cause = cause
				.getCause()) {
			cause.printStackTrace(printWriter);
		}
		printWriter.close();
		String result = stringWriter.toString();
		stringBuffer.append(result);
		long timestamp = System.currentTimeMillis();
		String time = this.dateFormat.format(new Date());
		String fileName = "crash-" + time + "-" + timestamp + ".log";
		if (Environment.getExternalStorageState().equals("mounted")) {
			try {
				String path = new StringBuilder().append(
						Environment.getExternalStorageDirectory()
								.getAbsolutePath()).append(File.separator)
						.append("yooLockcrash").toString();
				File dir = new File(path);
				// mkdir creates only the last directory level; if it fails, opening the file
				// throws FileNotFoundException and the method returns null.
				if (!dir.exists())
					dir.mkdir();
				try (FileOutputStream fos = new FileOutputStream(new File(dir,
						fileName))) {
					fos.write(stringBuffer.toString().getBytes());
				}
				return fileName;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static float getDensity() {
		return density;
	}

	private void startBackgroundWork() {
		new CopyDefaultWallpaperThread(this).start();
	}

	public int dipToPixels(float dip) {
		// Adding 0.5 before the int cast rounds positive results to nearest: density 2.0 and 10.3
		// dip give 21.1, so 21. Before onCreate, density is 0 and the result is 0.
		return (int) (0.5f + getDensity() * dip);
	}

	public void addActivity(Activity paramActivity) {
		this.activities.add(paramActivity);
	}

	public void collectDeviceInfo(Context paramContext) {
		try {
			PackageManager packageManager = paramContext.getPackageManager();
			int flags = PackageManager.GET_ACTIVITIES;
			PackageInfo info = packageManager.getPackageInfo(
					paramContext.getPackageName(), flags);
			if (info != null) {
				// The literal string "null" is stored when the package has no versionName.
				String versionName = "null";
				if (info.versionName != null)
					versionName = info.versionName;
				String versionCode = "" + info.versionCode;
				this.deviceInfo.put("versionName", versionName);
				this.deviceInfo.put("versionCode", versionCode);
			}
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Field[] localField = Build.class.getDeclaredFields();
		int i = localField.length;
		for (int j = 0; j < i; j++) {
			Field field = localField[j];
			try {
				field.setAccessible(true);
				// Build fields are static, so the argument to get is ignored; each value is stored
				// under its field's name.
				this.deviceInfo.put(field.getName(), field.get("").toString());
				continue;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				continue;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setDisplayMetrics(DisplayMetrics displayMetrics) {
		this.displayMetrics = displayMetrics;
	}

	public boolean handleException(Throwable ex) {
		// Returns false only for a null throwable.
		if (ex == null) {
			return false;
		} else {
			if (crash) {
				ex.printStackTrace();
				new ToastThread(this).start();
				collectDeviceInfo(this);
				writeCrashLog(ex);
			}
			return true;
		}
	}

	public int getScreenHeight() {
		// Falls back to the resources' metrics when the field is still null.
		if (displayMetrics == null) {
			setDisplayMetrics(getResources().getDisplayMetrics());
		}
		return displayMetrics.heightPixels;
	}

	public void removeActivity(Activity paramActivity) {
		this.activities.remove(paramActivity);
	}

	public int getScreenWidth() {
		if (displayMetrics == null) {
			setDisplayMetrics(getResources().getDisplayMetrics());
		}
		return displayMetrics.widthPixels;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getCacheDirPath() {
		File file = getCacheDir();
		return file.getAbsolutePath();
	}

	public void onCreate() {
		super.onCreate();
		// Stored before the handler is installed, so getInstance returns this object from here on.
		instance = this;
		appContext = this;
		EventTracker.init(this);
		Thread.setDefaultUncaughtExceptionHandler(this);

		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Memory class is in megabytes, and this takes one eighth of it in bytes: a memory class
		// of 128 gives 16,777,216 bytes.
		int cacheSize = 1024 * 1024 * manager.getMemoryClass() / 8;
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this).threadPoolSize(2).threadPriority(3)
				.tasksProcessingOrder(QueueProcessingType.FIFO).denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache(cacheSize))
				.imageDownloader(new BaseImageDownloader(this))
				.imageDecoder(new BaseImageDecoder(true)).defaultDisplayImageOptions(DisplayImageOptions.createSimple()).writeDebugLogs().build();
		ImageLoader.getInstance().init(configuration);
		density = getResources().getDisplayMetrics().density;
		displayMetrics = getResources().getDisplayMetrics();
		startBackgroundWork();
		com.torberio.fontsdk.FontSdk.getInstance().init("YOUR_FONT_SDK_APP_KEY", getApplicationContext());
	}

	public void uncaughtException(Thread thread, Throwable ex) {
		boolean handled = false;
		handled = handleException(ex);
		if (!handled && this != null)
			uncaughtException(thread, ex);
		else {
			try {
				// Gives the ToastThread started in handleException three seconds before the
				// process is killed and exits with status 1.
				Thread.sleep(3000l);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

}
