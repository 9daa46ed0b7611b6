/*
 * Thin wrappers over android.util.Log. The one-argument forms use the shared LTSDK tag, and the
 * two-argument forms pass the caller's tag through.
 */
package com.lt.sdk.base.common.log;

/**
 * SDK 日志, 交给 android.util.Log
 */
public class Log {
    private static final String TAG = "LTSDK";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
