/* Stand-in for Huawei Mobile Services (HMS Core, not served by the registries here): keeps the application that HMS runs in. */
package com.huawei.hms.api;

import android.app.Application;

public class HuaweiMobileServicesUtil {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }
}
