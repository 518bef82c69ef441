package com.Zenvora.locker;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * Robolectric starts this in place of LockApplication (its Test-prefixed name): external storage
 * is mounted first, as on a phone, so the app's files go under the sandbox's external folder. An
 * uncaught exception is handled as the app does (crash log, toast), but does not end the test JVM.
 */
public class TestLockApplication extends LockApplication {
	@Override
	public void onCreate() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		super.onCreate();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		handleException(ex);
	}
}
