/*
 * Key-value storage in one private SharedPreferences file shared by the whole SDK. Each call looks
 * the file up by name. Writes use apply, so memory is updated at once and the data reaches disk in
 * the background.
 */
package com.lt.sdk.base.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的本地存储
 */
public class StoreUtils {
    private static final String PREFS_NAME = "lt_sdk_store";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key gives an empty string, never null; GUtils.getDeviceID relies on this.
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * A missing key gives 0, so a stored 0 and an absent value look the same.
     */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
