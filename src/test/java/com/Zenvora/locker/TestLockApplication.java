package com.Zenvora.locker;

import android.net.ConnectivityManager;
import android.os.Environment;

import com.Zenvora.locker.util.SettingsStore;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric starts this in place of LockApplication (its Test-prefixed name): external storage
 * is mounted first, as on a phone, so the app's files go under the sandbox's external folder. An
 * uncaught exception is handled as the app does (crash log, toast), but does not end the test JVM.
 * The preferences singleton starts empty, as in a new process: Robolectric keeps static fields
 * between tests, and it would still hold the previous test's preferences.
 * The active network (Robolectric's connected mobile one) gets the type name a phone reports.
 */
public class TestLockApplication extends LockApplication {
	@Override
	public void onCreate() {
		// Runs before super.onCreate so the app's start-up already sees storage mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Sets NetworkInfo's private field by reflection, so it depends on that field's name.
		ReflectionHelpers.setField(((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo(), "mTypeName", "MOBILE");
		// With all three static fields null, getInstance builds them anew.
		for (String field : new String[] {"instance", "preferences", "editor"}) {
			ReflectionHelpers.setStaticField(SettingsStore.class, field, null);
		}
		super.onCreate();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The default handler is not called, so the JVM keeps running.
		handleException(ex);
	}
}
