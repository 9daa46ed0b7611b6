/*
 * Reads the active network from ConnectivityManager. A missing service and having no active
 * network both give null, which isNetworkAvailable treats as no connection.
 */
package com.lt.sdk.base.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SDKTools {

    /**
     * Package-private so that GUtils can reuse it after checking isNetworkAvailable.
     */
    static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }
}
