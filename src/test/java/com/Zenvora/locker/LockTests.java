package com.Zenvora.locker;

import com.Zenvora.locker.util.LockScreenManager;

import org.robolectric.util.ReflectionHelpers;

/**
 * Clears the lock's process-wide singletons, which outlive one test's application.
 */
public class LockTests {
	public static void reset() {
		ReflectionHelpers.setStaticField(LockScreenManager.class, "instance", null);
	}
}
