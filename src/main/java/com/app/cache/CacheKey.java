/*
 * Builds a cache key from the caller's app id, app secret and token, plus device identifiers that
 * the constructor reads once through DeviceInfo. No setter changes any field afterwards, so equals
 * and hashCode stay stable while a key sits in a hash map. Both methods use the same seven fields.
 * The carrier and the context are stored but take part in neither. isValid looks only at the
 * token.
 */
package com.app.cache;

import android.content.Context;
import android.util.Log;

import com.app.core.device.DeviceInfo;

public class CacheKey {

    private   String               token      = null;
    private   String               imei       = null;
    private   String               androidId  = null;
    private   String               simSerial  = null;
    private   String               deviceId   = null;
    private   String               appId      = null;
    private   String               appSecret  = null;
    private   String               carrier    = null;

    private   Context              context;

    /**
     * Device values are fetched here, once per key. Two keys built on the same device are equal
     * only if DeviceInfo returned equal values both times.
     */
    public CacheKey(String appId, String appSecret, String token,
            Context context){
        this.appId = appId;
        this.appSecret = appSecret;
        this.token = token;
        this.context = context;
        this.deviceId = DeviceInfo.getDeviceId();
        this.imei = DeviceInfo.getImei(context);
        this.androidId = DeviceInfo.getAndroidId(context);
        this.simSerial = DeviceInfo.getSimSerial(context);
        this.carrier = DeviceInfo.getCarrier(context);
    }

    /**
     * Returns true only when the token is non-null, non-empty and has no '-' in it. For example
     * "abc" is valid, while "ab-c" and null are not. An invalid token is logged under the tag
     * "test" before false is returned.
     */
    public boolean isValid(){
        boolean result = true;
        if(getToken() != null && !getToken().contains("-") && !getToken().equals("")){
            
        }else{
            Log.d("test", String.valueOf(getToken()));
            result = false;
        }
        return result;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getImei() {
        return imei;
    }

    public String getSimSerial() {
        return simSerial;
    }

    public String getAndroidId() {
        return androidId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final CacheKey other = (CacheKey) obj;
        if (token == null) {
            if (other.token != null)
                return false;
        } else if (!token.equals(other.token))
            return false;
        if (imei == null) {
            if (other.imei != null)
                return false;
        } else if (!imei.equals(other.imei))
            return false;
        if (androidId == null) {
            if (other.androidId != null)
                return false;
        } else if (!androidId.equals(other.androidId))
            return false;
        if (appId == null) {
            if (other.appId != null)
                return false;
        } else if (!appId.equals(other.appId))
            return false;
        if (appSecret == null) {
            if (other.appSecret != null)
                return false;
        } else if (!appSecret.equals(other.appSecret))
            return false;
        if (deviceId == null) {
            if (other.deviceId != null)
                return false;
        } else if (!deviceId.equals(other.deviceId))
            return false;
        if (simSerial == null) {
            if (other.simSerial != null)
                return false;
        } else if (!simSerial.equals(other.simSerial))
            return false;
        return true;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getToken() {
        return token;
    }

    @Override
    public int hashCode() {
        // Folds the same fields that equals compares, multiplying by 31 each step and counting
        // null as 0. With all seven null the result is 31^7, which wraps in int to 1742810335.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((token == null) ? 0 : token.hashCode());
        result = prime * result + ((imei == null) ? 0 : imei.hashCode());
        result = prime * result + ((androidId == null) ? 0 : androidId.hashCode());
        result = prime * result + ((appId == null) ? 0 : appId.hashCode());
        result = prime * result + ((appSecret == null) ? 0 : appSecret.hashCode());
        result = prime * result + ((deviceId == null) ? 0 : deviceId.hashCode());
        result = prime * result + ((simSerial == null) ? 0 : simSerial.hashCode());
        return result;
    }

    public String getCarrier() {
        return carrier;
    }

}
