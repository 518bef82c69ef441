package com.app.core.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The device's identifiers. Those the platform withholds from the app come back as null.
 */
public final class DeviceInfo {

    public static String getDeviceId() {
        return Build.SERIAL;
    }

    public static String getImei(Context context) {
        try {
            return telephony(context).getDeviceId();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getSimSerial(Context context) {
        try {
            return telephony(context).getSimSerialNumber();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getCarrier(Context context) {
        return telephony(context).getNetworkOperatorName();
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
