package com.Zenvora.locker;

import android.net.ConnectivityManager;
import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric starts this in place of LockApplication (its Test-prefixed name): external storage
 * is mounted first, as on a phone, so the app's files go under the sandbox's external folder; the
 * active network (Robolectric's connected mobile one) gets the type name a phone reports.
 */
public class TestLockApplication extends LockApplication {
	@Override
	public void onCreate() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ReflectionHelpers.setField(((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo(), "mTypeName", "MOBILE");
		super.onCreate();
	}
}
