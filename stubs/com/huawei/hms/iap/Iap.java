/* Stand-in for Huawei Mobile Services (HMS Core, not served by the registries here): gives the one in-app purchase client. */
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {
    private static IapClient instance;

    public static IapClient getIapClient(Activity activity) {
        if (instance == null) {
            instance = new IapClient();
        }
        return instance;
    }
}
