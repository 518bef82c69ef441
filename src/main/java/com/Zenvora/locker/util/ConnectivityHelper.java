/*
 * Reports the current network as a numeric code and as a label, using ConnectivityManager and
 * TelephonyManager from the application context. getNetworkType first requires an active connected
 * network. It then checks mobile before Wi-Fi, and for mobile maps the telephony network type to a
 * generation. getNetworkTypeName turns that code into a string.
 */
package com.Zenvora.locker.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class ConnectivityHelper {
	
	private static ConnectivityHelper instance;
	
	private ConnectivityManager connectivityManager;
	private TelephonyManager telephonyManager;
	private Context context;
	
	public ConnectivityHelper(Context context) {
		// The application context is kept, so the cached singleton does not retain an Activity.
		this.context = context.getApplicationContext();
		connectivityManager = (ConnectivityManager) this.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		telephonyManager = (TelephonyManager) this.context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	/**
	 * Only the first call's context is used; later calls return the same helper.
	 */
	public static ConnectivityHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ConnectivityHelper(context);
		}
		return instance;
	}
	
	private int getMobileNetworkLevel() {
		// The types listed first give 2, LTE gives 4, and every other type falls through to 3. For
		// example, HSDPA returns 3, which is shown as "3G".
		switch (telephonyManager.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_UNKNOWN: // 2G
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return 2;
		case TelephonyManager.NETWORK_TYPE_LTE: // 4G
			return 4;
		default:
			return 3;
		}
	}

	public String getNetworkTypeName() {
		String name = "NONE";
		switch (getNetworkType()) {
		case 1:
			name = "WIFI";
			break;
		case 2:
			name = "2G";
			break;
		case 3:
			name = "3G";
			break;
		case 4:
			name = "4G";
			break;
		default:
			break;
		}
		return name;
	}
	
	// 0 none, 1 WIFI, 2/3/4 mobile 2G/3G/4G
	public int getNetworkType() {
		if (isNetworkConnected()) {
			// Mobile is tested before Wi-Fi, so when both report connected the result is the
			// mobile level. A connected network that is neither mobile nor Wi-Fi yields 0.
			if (isMobileConnected()) {
				return getMobileNetworkLevel();
			} else if (isWifiConnected()) {
				return 1;
			}
		}
		return 0;
	} 

	public boolean isNetworkConnected() {
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// With no active network, as in airplane mode, the call gives null and the method returns
		// false.
		return activeNetInfo != null ? activeNetInfo.isConnected() : false;
	}

	public boolean isMobileConnected() {
		NetworkInfo mobileInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return null != mobileInfo
				&& mobileInfo.getState() == NetworkInfo.State.CONNECTED;
	}

	public boolean isWifiConnected() {
		NetworkInfo wifiInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return null != wifiInfo
				&& wifiInfo.getState() == NetworkInfo.State.CONNECTED;
	}
}
