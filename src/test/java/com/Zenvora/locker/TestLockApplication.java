package com.Zenvora.locker;

import android.os.Environment;

import com.Zenvora.locker.util.SettingsStore;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric starts this in place of LockApplication (its Test-prefixed name): external storage
 * is mounted first, as on a phone, so the app's files go under the sandbox's external folder.
 * The settings singleton, which outlives one test's application, starts empty for each test.
 */
public class TestLockApplication extends LockApplication {
	@Override
	public void onCreate() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ReflectionHelpers.setStaticField(SettingsStore.class, "instance", null);
		ReflectionHelpers.setStaticField(SettingsStore.class, "preferences", null);
		ReflectionHelpers.setStaticField(SettingsStore.class, "editor", null);
		super.onCreate();
	}
}
