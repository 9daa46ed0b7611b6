/* Stand-in for Huawei Mobile Services (HMS Core, not served by the registries here): the game service's app clients. */
package com.huawei.hms.jos;

import android.app.Activity;
import android.content.Context;

public class JosApps {
    public static JosAppsClient getJosAppsClient(Activity activity) {
        return new JosAppsClient();
    }

    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient();
    }
}
