/*
 * Opens settings screens related to the system lock, and disables or re-enables the keyguard
 * through one lazily created static lock. needsSpecialPermission combines the SystemUtils device
 * checks. disableKeyguard and reenableKeyguard both go through getKeyguardLock, so they act on the
 * same lock object.
 */
package com.Zenvora.locker.util;

import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class SystemLockUtil {
	/**
	 * The one keyguard lock of the app: only the lock that disabled the keyguard can enable it again.
	 */
	static KeyguardManager.KeyguardLock keyguardLock;

	/**
	 * The lock is created on first use from that call's context and tagged with its package name;
	 * contexts passed in later calls are not used.
	 */
	private static KeyguardManager.KeyguardLock getKeyguardLock(Context context) {
		if (keyguardLock == null) {
			KeyguardManager km = (KeyguardManager) context
					.getSystemService(Context.KEYGUARD_SERVICE);
			keyguardLock = km.newKeyguardLock(context.getPackageName());
		}
		return keyguardLock;
	}

	/**
	 * Any one of the checks is enough; the third also needs SDK KITKAT or later, and the fourth
	 * needs two checks to hold together.
	 */
	public static boolean needsSpecialPermission() {
		return SystemUtils.isXiaomi()
				|| SystemUtils.isSamsungLollipopOrLater()
				|| (SystemUtils.isMeizu() && SystemUtils.getSdkVersion() >= Build.VERSION_CODES.KITKAT)
				|| (SystemUtils.isHuawei() && SystemUtils.isEmui());
	}

	public static boolean isSupported() {
		return true;
	}

	public static void openDevelopmentSettings(Context context) {
		Intent intent = new Intent(
				android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
		context.startActivity(intent);
	}

    public static void openPasswordSettings(Context context) {
        Intent intent = new Intent("android.app.action.SET_NEW_PASSWORD");
        context.startActivity(intent);
    }

    public static void openSecuritySettings(Context context) {
        String pkg = "com.android.settings";
        String cls = "com.android.settings.SecuritySettings";
        ComponentName component = new ComponentName(pkg, cls);
        try {
            Intent i = new Intent();
            i.setComponent(component);
            // Any failure to start the component, such as a missing activity, is dropped without a
            // log.
            context.startActivity(i);
        } catch (Exception e) {
        }
    }

	public static boolean isMiui() {
		return SystemUtils.isXiaomi();
	}
	
	/**
	 * This uses the deprecated KeyguardLock API, under the package name as its tag.
	 */
	public static void disableKeyguard(Context context) {
		try {
			getKeyguardLock(context).disableKeyguard();
		} catch (Exception x) {
			x.printStackTrace();
		}
	}
	
	/**
	 * No try/catch here, unlike disableKeyguard, so a failure reaches the caller.
	 */
	public static void reenableKeyguard(Context context) {
		getKeyguardLock(context).reenableKeyguard();
	}

}
