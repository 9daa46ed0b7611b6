/*
 * Device and network helpers. The device id falls back from the system ANDROID_ID to a random UUID
 * kept in StoreUtils. The network name comes from the active network that SDKTools reports.
 */
package com.lt.sdk.base.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class GUtils {
    private static final String DEVICE_ID_KEY = "lt_device_id";

    /**
     * ANDROID_ID, 没有时使用保存的随机 id
     */
    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        // StoreUtils.getString returns an empty string for a missing key, so isEmpty covers both a
        // never-saved id and an empty one. Once saved, the same UUID is returned on later calls.
        id = StoreUtils.getString(context, DEVICE_ID_KEY);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            StoreUtils.putString(context, DEVICE_ID_KEY, id);
        }
        return id;
    }

    /**
     * 当前网络类型: WIFI, MOBILE ..., 没有网络时 NONE
     */
    public static String getNetWorkTypeName(Context context) {
        if (!SDKTools.isNetworkAvailable(context)) {
            return "NONE";
        }
        // The value is not null on this path, because isNetworkAvailable returns true only for a
        // non-null, connected NetworkInfo.
        NetworkInfo info = SDKTools.getActiveNetwork(context);
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            default:
                // Any other type returns NetworkInfo's own type name.
                return info.getTypeName();
        }
    }
}
