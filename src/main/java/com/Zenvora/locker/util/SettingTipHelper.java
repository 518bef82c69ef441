/*
 * Opens a system settings screen for a permission the lock screen needs and then, 600 ms later,
 * launches the tip activity with a key that names the tip to show. Device checks in SystemUtils
 * decide which settings screen is opened. The delayed launch is queued after startActivity, so the
 * tip follows the settings screen.
 */
package com.Zenvora.locker.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

public class SettingTipHelper {

    public static void showTipDelayed(final Context context, final String tip){
        // new Handler() binds to the calling thread's Looper, so these methods have to run on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new TipActivityLauncher(context, tip), 600);
    }

    public static boolean requestAutoStartPermission (Context context) {
        // The checks run in order and only the first match acts; a device that matches none of
        // them opens nothing and gets false.
        boolean needTip = false;
        if (SystemUtils.isXiaomi() && SystemUtils.getSdkVersion() >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent("miui.intent.action.OP_AUTO_START");
            context.startActivity(intent);
            showTipDelayed(context, "AUTO_START_TIP");
            needTip = true;
        } else if (SystemUtils.isXiaomi()) {
            // In this branch the tip is shown only when openPermissionEditor reports that it
            // opened a screen.
            needTip = SystemUtils.openPermissionEditor(context);
            if (needTip) {
                showTipDelayed(context, "AUTO_START_TIP");
            }
        } else if (SystemUtils.isSamsungLollipopOrLater()) {
            SystemUtils.openSecuritySettings(context);
            showTipDelayed(context, "AUTO_START_TIP");
            needTip = true;
        } else if (SystemUtils.isEmui()) {
            SystemUtils.openSystemSettings(context);
            showTipDelayed(context, "AUTO_START_TIP");
            needTip = true;
        } else if (SystemUtils.isMeizu() && SystemUtils.getSdkVersion() >= Build.VERSION_CODES.KITKAT) {
            SystemUtils.openMeizuSecurity(context);
            showTipDelayed(context, "AUTO_START_TIP");
            needTip = true;
        }
        return needTip;
    }

    public static boolean requestAlertWindowPermission(Context context) {
        if (SystemUtils.isXiaomi()) {
            SystemUtils.openAppDetails(context, context.getPackageName());
        }
        // The tip is shown on every device, and the method returns true in every case.
        showTipDelayed(context, "ALERT_WINDOW_TIP");
        return true;
    }
    
    public static boolean requestCloseSystemLockPermission(Context context){
    	if (SystemUtils.isXiaomi()) {
         	SystemLockUtil.openDevelopmentSettings(context);
         } else {
         	SystemLockUtil.openPasswordSettings(context);
         }
        showTipDelayed(context, "CLOSE_SYSTEM_LOCK_TIP");
        return true;
    }

}
